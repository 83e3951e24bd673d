/*
 * Stand-in for the chart library's easing choices, which no registry serves at the version the app
 * uses. It replaces com.github.mikephil.charting.animation.Easing.
 */
package com.github.mikephil.charting.animation;

/**
 * Names the easing curves a chart animation can use.
 */
public class Easing {

    /** Easing curves; this stand-in draws charts at once, so the curve is only named. */
    public enum EasingOption {
        EaseInOutQuart
    }
}
