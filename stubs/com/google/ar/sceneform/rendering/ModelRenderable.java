// Stand-in for Sceneform's ModelRenderable: a shape drawn with a material.
package com.google.ar.sceneform.rendering;

import com.google.ar.sceneform.collision.Box;

public class ModelRenderable extends Renderable {

    private final Material material;

    ModelRenderable(Box shape, Material material) {
        super(shape);
        this.material = material;
    }
}
