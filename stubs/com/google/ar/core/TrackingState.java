// Stand-in for ARCore's TrackingState: whether the camera is tracked.
package com.google.ar.core;

public enum TrackingState {
    TRACKING,
    PAUSED
}
