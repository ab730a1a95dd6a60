// Stand-in for Play services' BitmapDescriptor: a marker image, from a drawable resource or a
// bitmap.
package com.google.android.gms.maps.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

public final class BitmapDescriptor {

    private final int resourceId;
    @Nullable
    private final Bitmap bitmap;

    BitmapDescriptor(int resourceId, @Nullable Bitmap bitmap) {
        this.resourceId = resourceId;
        this.bitmap = bitmap;
    }

    /**
     * The image as the stand-in map draws it.
     */
    public Drawable toDrawable(Context context) {
        if (bitmap != null) {
            return new BitmapDrawable(context.getResources(), bitmap);
        }
        return context.getDrawable(resourceId);
    }
}
