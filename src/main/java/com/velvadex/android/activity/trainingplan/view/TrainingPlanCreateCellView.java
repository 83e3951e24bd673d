package com.velvadex.android.activity.trainingplan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A tappable cell of a training plan screen showing one line of text (e.g. a session's notes).
 */
public class TrainingPlanCreateCellView extends LinearLayout {
    private final TextView descriptionText;

    public TrainingPlanCreateCellView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        descriptionText = new TextView(context);
        addView(descriptionText);
    }

    public void setDescriptionText(CharSequence text) {
        descriptionText.setText(text);
    }
}
