// Stand-in for Sceneform's FrameTime, what a scene update listener gets each frame. The project's
// listeners don't read it.
package com.google.ar.sceneform;

public class FrameTime {

    FrameTime() {
    }
}
