/*
 * Callback interface; implementers supply gpsTurnedOff, its single method.
 */
package com.brisalin.go.utils;

public interface GpsListener {
    void gpsTurnedOff();
}
