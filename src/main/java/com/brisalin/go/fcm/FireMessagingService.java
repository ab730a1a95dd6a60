/*
 * Declares an empty class with no fields or methods.
 */
package com.brisalin.go.fcm;

public class FireMessagingService {
}
