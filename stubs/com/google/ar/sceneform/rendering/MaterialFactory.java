// Stand-in for Sceneform's MaterialFactory: makes materials from textures.
package com.google.ar.sceneform.rendering;

import android.content.Context;

import java.util.concurrent.CompletableFuture;

public final class MaterialFactory {

    private MaterialFactory() {
    }

    public static CompletableFuture<Material> makeTransparentWithTexture(Context context, Texture texture) {
        // The context goes unused and the future is already complete in this stub, while Sceneform
        // loads its built-in transparent material through the context asynchronously and sets the
        // texture on it.
        return CompletableFuture.completedFuture(new Material(texture));
    }
}
