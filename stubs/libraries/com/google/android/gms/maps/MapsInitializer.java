/*
 * Stand-in for the maps library (a renderer, not served by any registry): MapsInitializer.
 * Plain stand-in: the stand-in map needs no setup.
 */
package com.google.android.gms.maps;

import android.content.Context;

/**
 * Prepares the map library before maps are used.
 */
public final class MapsInitializer {

    private MapsInitializer() {
    }

    /** Prepares the library; the stand-in map draws nothing, so there is nothing to prepare. */
    public static void initialize(Context context) {
    }
}
