// Stand-in for Sceneform's ViewRenderable: an android View shown in the scene. It has no collision
// shape.
package com.google.ar.sceneform.rendering;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import java.util.concurrent.CompletableFuture;

public class ViewRenderable extends Renderable {

    private final View view;

    private ViewRenderable(View view) {
        super(null);
        this.view = view;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {

        private Context context;
        private int layoutRes;

        private Builder() {
        }

        public Builder setView(Context context, int layoutRes) {
            this.context = context;
            this.layoutRes = layoutRes;
            return this;
        }

        /** Inflates the layout now, so it must be called on the main thread. */
        public CompletableFuture<ViewRenderable> build() {
            try {
                return CompletableFuture.completedFuture(
                        new ViewRenderable(LayoutInflater.from(context).inflate(layoutRes, null)));
            } catch (RuntimeException e) {
                return CompletableFuture.failedFuture(e);
            }
        }
    }
}
