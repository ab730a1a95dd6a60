// Stand-in for ARCore's Camera: the device camera, held still at the world origin, looking down -Z.
package com.google.ar.core;

public class Camera {

    private final Pose pose = Pose.makeTranslation(0f, 0f, 0f);
    private final TrackingState trackingState;

    Camera(TrackingState trackingState) {
        this.trackingState = trackingState;
    }

    public Pose getPose() {
        return pose;
    }

    public TrackingState getTrackingState() {
        return trackingState;
    }
}
