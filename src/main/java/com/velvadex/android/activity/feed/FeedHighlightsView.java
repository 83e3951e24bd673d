/*
 * Row of three workout highlight views whose layout is picked by an XML attribute. The constructor
 * inflates either the full or the image-only layout into itself, then looks up the left, center
 * and right children, which the getters return. When no attributes are given, nothing is inflated
 * and all three lookups return null.
 */
package com.velvadex.android.activity.feed;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.velvadex.android.R;

public class FeedHighlightsView extends LinearLayout {

    private WorkoutHighlightView leftHighlight;
    private WorkoutHighlightView centerHighlight;
    private WorkoutHighlightView rightHighlight;

    public FeedHighlightsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // init must run before the lookups, because the child views exist only after inflation.
        init(context, attrs);
        leftHighlight = (WorkoutHighlightView) findViewById(R.id.leftHighlight);
        centerHighlight = (WorkoutHighlightView) findViewById(R.id.centerHighlight);
        rightHighlight = (WorkoutHighlightView) findViewById(R.id.rightHighlight);
    }

    private void init(Context context, AttributeSet attrs) {
        if (attrs!=null) {
            TypedArray a=context.getTheme().obtainStyledAttributes(attrs,
                                                                   R.styleable.FeedHighlightsView,
                                                                   0, 0);

            try {
                // Index 0 is the first attribute in the FeedHighlightsView styleable; it defaults
                // to true, so the full layout is used when the attribute is absent.
                boolean useFull = a.getBoolean(0, true);
                if (useFull) {
                    LayoutInflater.from(context).inflate(R.layout.highlights_view_full, this, true);
                } else {
                    LayoutInflater.from(context).inflate(R.layout.highlights_view_image, this, true);
                }
            } finally {
                // Recycling in finally returns the TypedArray even if inflation throws.
                a.recycle();
            }
        }
    }

    public WorkoutHighlightView getLeftHighlight() {
        return leftHighlight;
    }

    public WorkoutHighlightView getCenterHighlight() {
        return centerHighlight;
    }

    public WorkoutHighlightView getRightHighlight() {
        return rightHighlight;
    }
}
