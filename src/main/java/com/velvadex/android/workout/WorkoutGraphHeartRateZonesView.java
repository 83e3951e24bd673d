/*
 * Inflates the heart-rate-zones graph layout into this LinearLayout and fills a given text view
 * with one zone's formatted range and label.
 */
package com.velvadex.android.workout;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.velvadex.android.R;
import com.velvadex.android.ui.widget.TextView;

public class WorkoutGraphHeartRateZonesView extends LinearLayout {

    public WorkoutGraphHeartRateZonesView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.workout_graph_hr_zones, this, true);
    }

    /**
     * Fills the passed zoneView rather than a child found here. min, max and hrZone go into
     * hrZoneTextFormat in that order, so the string's placeholders must match it.
     */
    public void populateZone(TextView zoneView, int min, int max, String hrZone) {
        zoneView.setText(String.format(getContext().getString(R.string.hrZoneTextFormat),
                min, max, hrZone));
    }
}
