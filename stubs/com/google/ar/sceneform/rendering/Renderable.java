// Stand-in for Sceneform's Renderable: what a node shows. It has a collision shape (none when null)
// and keeps its shadow flags.
package com.google.ar.sceneform.rendering;

import com.google.ar.sceneform.collision.Box;

public abstract class Renderable {

    private final Box collisionShape;
    private boolean shadowCaster = true;
    private boolean shadowReceiver = true;

    Renderable(Box collisionShape) {
        this.collisionShape = collisionShape;
    }

    public Box getCollisionShape() {
        return collisionShape;
    }

    public void setShadowCaster(boolean shadowCaster) {
        this.shadowCaster = shadowCaster;
    }

    public void setShadowReceiver(boolean shadowReceiver) {
        this.shadowReceiver = shadowReceiver;
    }
}
