package com.velvadex.android.activity.trainingplan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * A horizontal bar showing how far through its plan a session is, in percent.
 */
public class TrainingPlanProgressBar extends ProgressBar {

    public TrainingPlanProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        setMax(100);
    }
}
