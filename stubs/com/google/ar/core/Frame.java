// Stand-in for ARCore's Frame: what one session update saw, here the camera's state.
package com.google.ar.core;

public class Frame {

    private final Camera camera;

    Frame(Camera camera) {
        this.camera = camera;
    }

    public Camera getCamera() {
        return camera;
    }
}
