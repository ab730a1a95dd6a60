// Stand-in for ARCore's UnavailableException: the base of the reasons an AR session can't be made.
package com.google.ar.core.exceptions;

public class UnavailableException extends Exception {

    public UnavailableException(String message) {
        super(message);
    }
}
