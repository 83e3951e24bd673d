/*
 * Stand-in for the maps library (a renderer, not served by any registry): BitmapDescriptor.
 * Plain stand-in: keeps what is set; nothing is drawn.
 */
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

/**
 * An image for a marker: a bitmap, or null for the default pin.
 */
public final class BitmapDescriptor {

    private final Bitmap bitmap;

    BitmapDescriptor(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /** The image, or null for the default pin. */
    public Bitmap getBitmap() {
        return bitmap;
    }
}
