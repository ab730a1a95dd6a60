// Stand-in for Sceneform's ShapeFactory: makes cube and sphere renderables whose collision shape is
// the shape's bounding box.
package com.google.ar.sceneform.rendering;

import com.google.ar.sceneform.collision.Box;
import com.google.ar.sceneform.math.Vector3;

public final class ShapeFactory {

    private ShapeFactory() {
    }

    public static ModelRenderable makeCube(Vector3 size, Vector3 center, Material material) {
        return new ModelRenderable(new Box(size, center), material);
    }

    public static ModelRenderable makeSphere(float radius, Vector3 center, Material material) {
        return new ModelRenderable(new Box(new Vector3(2 * radius, 2 * radius, 2 * radius), center), material);
    }
}
