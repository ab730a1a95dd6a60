// Stand-in for Sceneform's AnchorNode: a Node meant to be placed in the world.
package com.google.ar.sceneform;

public class AnchorNode extends Node {

    public AnchorNode() {
    }
}
