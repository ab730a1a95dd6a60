// Stand-in for Sceneform's Material: how a shape's surface looks, here its texture.
package com.google.ar.sceneform.rendering;

public class Material {

    private final Texture texture;

    Material(Texture texture) {
        this.texture = texture;
    }
}
