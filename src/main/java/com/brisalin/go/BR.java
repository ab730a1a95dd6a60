package com.brisalin.go;

/**
 * A class containing constant identifiers
 **/
public class BR {
    /**
     * Identifier zero stands for every bindable property at once.
     */
    public static final int _all = 0;
}
