// Stand-in for ARCore's Anchor: a fixed pose in the world.
package com.google.ar.core;

public class Anchor {

    private final Pose pose;

    Anchor(Pose pose) {
        this.pose = pose;
    }

    public Pose getPose() {
        return pose;
    }

    /** Stops tracking the anchor; this stand-in's session tracks none, so nothing else changes. */
    public void detach() {
    }
}
