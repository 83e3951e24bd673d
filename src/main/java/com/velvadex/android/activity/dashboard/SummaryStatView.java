/*
 * Shows one already formatted total as two stacked text views, with the value above the label. The
 * nested value class carries the two strings, and setStat copies them into the views; calling it
 * again replaces them.
 */
package com.velvadex.android.activity.dashboard;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One total of the weekly summary card: its value over its label.
 */
public class SummaryStatView extends LinearLayout {
    private final TextView valueText;
    private final TextView labelText;

    public SummaryStatView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        // Centres both texts within the view's width.
        setGravity(Gravity.CENTER_HORIZONTAL);
        valueText = new TextView(context);
        labelText = new TextView(context);
        // The order of adding sets the stacking: value first, label below.
        addView(valueText);
        addView(labelText);
    }

    public SummaryStatView setStat(SummaryStat stat) {
        // The stat must not be null; it returns this so that calls can be chained.
        valueText.setText(stat.getValue());
        labelText.setText(stat.getLabel());
        return this;
    }

    /**
     * A labelled, formatted total.
     */
    public static class SummaryStat {
        /**
         * Both strings are already formatted; no number conversion happens here.
         */
        private final String label;
        private final String value;

        public SummaryStat(String label, String value) {
            this.label = label;
            this.value = value;
        }

        public String getLabel() {
            return label;
        }

        public String getValue() {
            return value;
        }
    }
}
