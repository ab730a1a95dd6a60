/*
 * Declares a class with no fields or methods of its own.
 */
package com.brisalin.go.activities.settings;

public class SettingsModel {
}
