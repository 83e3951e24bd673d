/*
 * Every constructor ends in raise, so the elevation is set after the superclass has finished its
 * setup, whether the button is built in code or inflated from XML.
 */
package com.velvadex.android.ui.widget;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageButton;

/**
 * An image button that stands above its background with a 4dp elevation (a shadow on API 21+).
 */
public class RaisedImageButton extends ImageButton {

    private static final int ELEVATION_DP = 4;

    public RaisedImageButton(Context context) {
        super(context);
        raise();
    }

    public RaisedImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        raise();
    }

    public RaisedImageButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        raise();
    }

    private void raise() {
        // The 4 dp becomes pixels by the screen density, for example 8.0 at density 2.0, and the
        // float is passed on unrounded.
        ViewCompat.setElevation(this, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, ELEVATION_DP, getResources().getDisplayMetrics()));
    }
}
