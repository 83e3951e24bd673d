/*
 * Shows text with one bitmap drawn to its right. The typeface setup still runs because the
 * constructors delegate to the custom TextView.
 */
package com.velvadex.android.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;

/**
 * TextView with image on right
 */
public class RightImageTextView extends TextView {

    public RightImageTextView(Context context) {
        super(context);
    }

    public RightImageTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RightImageTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Replaces all four compound drawables, so any left, top or bottom drawable is cleared. Only
     * the right slot is filled, sized to the bitmap's intrinsic dimensions.
     */
    public void loadBitmap(Bitmap bitmap) {
        setCompoundDrawablesWithIntrinsicBounds(null, null, new BitmapDrawable(getResources(), bitmap), null);
    }
}
