// Stand-in for Sceneform's Texture: an image loaded from a drawable resource.
package com.google.ar.sceneform.rendering;

import android.content.Context;
import android.graphics.drawable.Drawable;

import java.util.concurrent.CompletableFuture;

public class Texture {

    private final Drawable image;

    private Texture(Drawable image) {
        this.image = image;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {

        private Context context;
        private int drawableRes;

        private Builder() {
        }

        public Builder setSource(Context context, int drawableRes) {
            this.context = context;
            this.drawableRes = drawableRes;
            return this;
        }

        /** Loads the image now; the future fails when the resource can't be loaded. */
        public CompletableFuture<Texture> build() {
            try {
                return CompletableFuture.completedFuture(new Texture(context.getDrawable(drawableRes)));
            } catch (RuntimeException e) {
                return CompletableFuture.failedFuture(e);
            }
        }
    }
}
