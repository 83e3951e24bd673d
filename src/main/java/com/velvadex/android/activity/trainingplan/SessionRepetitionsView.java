/*
 * Rebuilds the view's rows each time setSession is called, one TextView per repetition of the
 * session's first exercise. Each row is the intensity's localized name, two spaces, then an amount
 * that getIntensityName and the duration/distance check pick between.
 */
package com.velvadex.android.activity.trainingplan;

import android.content.Context;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ua.zenvenix.internal.trainingplan.repetition.TrainingPlanRepetition;
import com.ua.zenvenix.internal.trainingplan.session.TrainingPlanSession;

import java.util.Locale;

/**
 * The steps of a dynamic session's first exercise, one row each: its intensity and its time (or,
 * without one, its distance in metres).
 */
public class SessionRepetitionsView extends LinearLayout {

    public SessionRepetitionsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setSession(TrainingPlanSession session) {
        removeAllViews();
        // The session must have at least one exercise, since get(0) on an empty list throws;
        // exercises after the first are never shown.
        for (TrainingPlanRepetition repetition : session.getExercises().get(0).getRepetitions()) {
            TextView row = new TextView(getContext());
            String amount;
            if (repetition.getDuration() != null) {
                // formatElapsedTime reads the value as seconds, so a duration of 95 shows as
                // "01:35"; longValue drops any fraction.
                amount = DateUtils.formatElapsedTime(repetition.getDuration().longValue());
            } else if (repetition.getDistance() != null) {
                // %.0f rounds to whole metres, so 400.6 shows as "401 m".
                amount = String.format(Locale.getDefault(), "%.0f m", repetition.getDistance());
            } else {
                // With neither a duration nor a distance, the row holds only the intensity name
                // and the two spaces.
                amount = "";
            }
            row.setText(getIntensityName(repetition) + "  " + amount);
            addView(row);
        }
    }

    /** The intensity's spoken name (the coach's string for it), or "" without one. */
    private String getIntensityName(TrainingPlanRepetition repetition) {
        if (repetition.getIntensity() == null) {
            return "";
        }
        // The resource is looked up by a name built from the enum, e.g. EASY becomes
        // voice_tp_intensity_easy; Locale.US keeps the lowercasing the same whatever the device
        // language.
        int id = getResources().getIdentifier("voice_tp_intensity_" + repetition.getIntensity().name().toLowerCase(Locale.US),
                "string", getContext().getPackageName());
        // getIdentifier returns 0 when no such string exists, so the raw enum name is shown
        // instead.
        return id == 0 ? repetition.getIntensity().name() : getResources().getString(id);
    }
}
