/*
 * Subclasses FileProvider without adding members, so it behaves exactly as FileProvider does.
 */
package com.brisalin.go.utils;

import androidx.core.content.FileProvider;

public class BrisalinFileProvider extends FileProvider {
}
