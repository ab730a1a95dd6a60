/*
 * Declares an empty class with no fields or methods.
 */
package com.brisalin.go.activities.loader;

public class LoaderModel {
}
