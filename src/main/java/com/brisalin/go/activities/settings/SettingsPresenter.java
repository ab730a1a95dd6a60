/*
 * Declares an interface with no methods; SettingsActivity implements it without gaining any
 * obligations.
 */
package com.brisalin.go.activities.settings;

public interface SettingsPresenter {
}
