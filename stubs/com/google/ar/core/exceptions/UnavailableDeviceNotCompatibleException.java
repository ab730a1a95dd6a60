// Stand-in for ARCore's UnavailableDeviceNotCompatibleException: the device can't run ARCore.
package com.google.ar.core.exceptions;

public class UnavailableDeviceNotCompatibleException extends UnavailableException {

    public UnavailableDeviceNotCompatibleException(String message) {
        super(message);
    }
}
