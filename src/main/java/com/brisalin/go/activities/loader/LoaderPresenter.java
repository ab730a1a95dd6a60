/*
 * Declares an empty interface, so implementers need no methods.
 */
package com.brisalin.go.activities.loader;

public interface LoaderPresenter {
}
