package com.velvadex.android.activity.format;

import com.velvadex.android.R;
import com.velvadex.android.common.Utils;

import java.text.DateFormat;
import java.util.Date;

import javax.inject.Inject;

/**
 * A one-line summary of a workout: date, duration, distance and average speed, separated by
 * " - ", for example "12/15/26 - 45:10 - 5.02 mi - 6.7 mph".
 */
public class DateDurationDistanceSpeedFormat extends BaseFormat {

    @Inject
    DurationFormat durationFormat;

    @Inject
    DistanceFormat distanceFormat;

    @Inject
    public DateDurationDistanceSpeedFormat() {
        super();
    }

    /**
     * The speed is distance over duration; with no duration or distance it is an em dash.
     */
    public String format(Date startTime, int durationSeconds, double distanceMeters) {
        String date = DateFormat.getDateInstance(DateFormat.SHORT).format(startTime);
        String speed;
        if (durationSeconds <= 0 || distanceMeters <= 0) {
            speed = getString(R.string.emDash);
        } else {
            double metersPerSecond = distanceMeters / durationSeconds;
            if (useImperialForDistance()) {
                speed = String.format("%1$.1f %2$s", Utils.metersPerSecondToMilesPerHour(metersPerSecond), getString(R.string.milePerHour));
            } else {
                speed = String.format("%1$.1f %2$s", Utils.metersPerSecondToKilometersPerHour(metersPerSecond), getString(R.string.kmPerHour));
            }
        }
        return date + " - " + durationFormat.formatShort(durationSeconds) + " - " + distanceFormat.formatLong(distanceMeters, true) + " - " + speed;
    }
}
