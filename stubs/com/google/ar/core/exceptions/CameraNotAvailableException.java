// Stand-in for ARCore's CameraNotAvailableException: the session could not open the camera.
package com.google.ar.core.exceptions;

public class CameraNotAvailableException extends Exception {

    public CameraNotAvailableException(String message) {
        super(message);
    }
}
