package com.velvadex.android.activity.format;

import com.ua.zenvenix.activitytype.ActivityType;

import javax.inject.Inject;

/**
 * A leaderboard entry's time and pace (or speed, for bike types), for example "25:10 - 05:02 /km".
 */
public class DurationSpeedFormat extends BaseFormat {

    @Inject
    DurationFormat durationFormat;

    @Inject
    PaceSpeedFormat paceSpeedFormat;

    @Inject
    public DurationSpeedFormat() {
        super();
    }

    /**
     * @param secondsPerMeter the average pace, shown as PaceSpeedFormat.format shows it
     */
    public String format(int seconds, double secondsPerMeter, ActivityType activityType) {
        return durationFormat.formatShort(seconds) + " - " + paceSpeedFormat.format(secondsPerMeter, activityType);
    }
}
