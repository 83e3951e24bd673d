/*
 * Slides a text strip down into view by animating its vertical translation from minus its own
 * height to zero, and slides it back up to hide it.
 */
package com.velvadex.android.activity.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * A one-line note across the top of a screen that slides down into view with its text and slides
 * back up to hide.
 */
public class SlideOutToast extends TextView {
    private static final long ANIMATION_MILLIS = 250;

    public SlideOutToast(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void show(CharSequence text) {
        setText(text);
        slideIn();
    }

    public void show(int textRes) {
        setText(textRes);
        slideIn();
    }

    public void hide() {
        if (getVisibility() != View.VISIBLE) {
            return;
        }
        // The end action runs only if the slide-up completes, so a show that cancels it keeps the
        // view visible.
        animate().translationY(-getHeight()).setDuration(ANIMATION_MILLIS).withEndAction(new Runnable() {
            @Override
            public void run() {
                setVisibility(View.GONE);
                setTranslationY(0);
            }
        }).start();
    }

    private void slideIn() {
        // Stops a running hide so that its end action cannot hide the new text.
        animate().cancel();
        // Already visible, possibly part-way up, so it slides back to zero from wherever it is.
        if (getVisibility() == View.VISIBLE) {
            animate().translationY(0).setDuration(ANIMATION_MILLIS).start();
            return;
        }
        setVisibility(View.VISIBLE);
        // Starts one height above its place. Before the first layout the height is 0, so the note
        // simply appears.
        setTranslationY(-getHeight());
        animate().translationY(0).setDuration(ANIMATION_MILLIS).start();
    }
}
