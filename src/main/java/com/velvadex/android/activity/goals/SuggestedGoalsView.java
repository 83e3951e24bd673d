package com.velvadex.android.activity.goals;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * The three goal suggestions shown when the user has no goals, with an optional ad below them.
 */
public class SuggestedGoalsView extends LinearLayout {
    private final SuggestedGoalView firstSuggestion;
    private final SuggestedGoalView secondSuggestion;
    private final SuggestedGoalView thirdSuggestion;
    private View adView;

    public SuggestedGoalsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        firstSuggestion = new SuggestedGoalView(context);
        secondSuggestion = new SuggestedGoalView(context);
        thirdSuggestion = new SuggestedGoalView(context);
        addView(firstSuggestion);
        addView(secondSuggestion);
        addView(thirdSuggestion);
    }

    public SuggestedGoalView getFirstSuggestion() {
        return firstSuggestion;
    }

    public SuggestedGoalView getSecondSuggestion() {
        return secondSuggestion;
    }

    public SuggestedGoalView getThirdSuggestion() {
        return thirdSuggestion;
    }

    /** Shows the ad below the suggestions, in place of any earlier one. */
    public void addAdView(View view) {
        if (adView != null) {
            removeView(adView);
        }
        adView = view;
        addView(view);
    }
}
