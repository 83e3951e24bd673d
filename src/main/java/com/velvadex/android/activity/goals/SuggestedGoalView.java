/*
 * A clickable vertical row of three text views, with title, description and start date from top to
 * bottom. Each setter replaces the text of one of them. The only constructor takes just a Context,
 * so the view is built in code.
 */
package com.velvadex.android.activity.goals;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One suggested goal: a title, the goal's description and its start date. Tappable.
 */
public class SuggestedGoalView extends LinearLayout {
    private final TextView titleText;
    private final TextView text;
    private final TextView dateText;

    public SuggestedGoalView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        // The whole row takes taps, for a click listener set by whoever shows it.
        setClickable(true);
        titleText = new TextView(context);
        text = new TextView(context);
        dateText = new TextView(context);
        addView(titleText);
        addView(text);
        addView(dateText);
    }

    public void setTitleText(CharSequence title) {
        titleText.setText(title);
    }

    public void setText(CharSequence description) {
        text.setText(description);
    }

    public void setDateText(CharSequence date) {
        dateText.setText(date);
    }
}
