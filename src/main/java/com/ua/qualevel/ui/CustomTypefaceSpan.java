/*
 * Applied in both the measuring and drawing passes, so the typeface changes layout widths as well
 * as how the text is drawn.
 */
package com.ua.qualevel.ui;

import android.graphics.Typeface;
import android.support.annotation.ColorInt;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

/**
 * Span that applies a typeface and, once setColor(int) has been called, a text color.
 */

public class CustomTypefaceSpan extends MetricAffectingSpan {

    private Typeface typeface;
    private int color;

    /**
     * Needed because color defaults to 0, which is a valid transparent color; without this flag, a
     * span with no color set would hide its text.
     */
    private boolean colorSet;

    public CustomTypefaceSpan(Typeface tf) {
        this.typeface = tf;
    }

    public void setColor(@ColorInt int color) {
        colorSet = true;
        this.color = color;
    }

    @Override
    public void updateDrawState(TextPaint tp) {
        tp.setTypeface(typeface);
        if (colorSet) {
            tp.setColor(color);
        }
    }

    @Override
    public void updateMeasureState(TextPaint tp) {
        tp.setTypeface(typeface);
        if (colorSet) {
            tp.setColor(color);
        }
    }
}
