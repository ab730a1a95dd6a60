// Stand-in for ARCore's Session: runs the camera, keeps its config and makes anchors. The camera
// stays at the world origin, and it is tracked whenever the session is resumed.
package com.google.ar.core;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.google.ar.core.exceptions.CameraNotAvailableException;
import com.google.ar.core.exceptions.UnavailableDeviceNotCompatibleException;

public class Session {

    private final Context context;
    private final Config config = new Config();
    private boolean resumed;

    public Session(Context context) throws UnavailableDeviceNotCompatibleException {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            throw new UnavailableDeviceNotCompatibleException("ARCore needs Android 7.0 or later");
        }
        this.context = context;
    }

    /** A copy of the config last applied; changing it changes nothing until configure. */
    public Config getConfig() {
        return new Config().setPlaneFindingMode(config.getPlaneFindingMode());
    }

    public void configure(Config config) {
        this.config.setPlaneFindingMode(config.getPlaneFindingMode());
    }

    public Anchor createAnchor(Pose pose) {
        return new Anchor(pose);
    }

    /** Opens the camera, which needs the CAMERA permission. */
    public void resume() throws CameraNotAvailableException {
        if (context.checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            throw new CameraNotAvailableException("No permission to open the camera");
        }
        resumed = true;
    }

    public void pause() {
        resumed = false;
    }

    /** The frame for this moment. */
    public Frame update() {
        return new Frame(new Camera(resumed ? TrackingState.TRACKING : TrackingState.PAUSED));
    }
}
