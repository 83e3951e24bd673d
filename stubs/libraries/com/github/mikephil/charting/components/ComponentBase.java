/*
 * Stand-in for the chart library's chart component base, which no registry serves at the version
 * the app uses. It replaces com.github.mikephil.charting.components.ComponentBase: whether a part
 * of the chart is shown, and the look of its text.
 */
package com.github.mikephil.charting.components;

import android.graphics.Typeface;

/**
 * A part of a chart (axis, legend) that can be turned off and has text.
 */
public abstract class ComponentBase {

    private boolean enabled = true;
    private int textColor = 0xFF000000;
    private float textSize = 24f;
    private Typeface typeface;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public int getTextColor() {
        return textColor;
    }

    /** Text size in pixels. */
    public float getTextSize() {
        return textSize;
    }

    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
    }

    /** The typeface set, or null for the default one. */
    public Typeface getTypeface() {
        return typeface;
    }
}
