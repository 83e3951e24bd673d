/*
 * Stand-in for the chart library's drawing helpers, which no registry serves at the version the
 * app uses. It replaces com.github.mikephil.charting.utils.Utils.
 */
package com.github.mikephil.charting.utils;

import android.graphics.Paint;
import android.graphics.Rect;

/**
 * Text measuring for chart drawing.
 */
public final class Utils {

    private Utils() {
    }

    /** Height in pixels of the given text drawn with the given paint. */
    public static int calcTextHeight(Paint paint, String text) {
        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);
        return bounds.height();
    }
}
