package com.velvadex.android.activity.format;

import java.util.Locale;

import javax.inject.Inject;

/**
 * Formats durations given in whole seconds. Negative input counts as 0.
 */
public class DurationFormat extends BaseFormat {

    @Inject
    public DurationFormat() {
        super();
    }

    /**
     * Always hours, minutes and seconds, each two digits: 3725 gives 01:02:05.
     */
    public String format(int seconds) {
        int s = Math.max(seconds, 0);
        return String.format(Locale.US, "%02d:%02d:%02d", s / 3600, (s / 60) % 60, s % 60);
    }

    /**
     * Hours only when there are any: 3725 gives 1:02:05, 330 gives 05:30.
     */
    public String formatShort(int seconds) {
        int s = Math.max(seconds, 0);
        if (s >= 3600) {
            return String.format(Locale.US, "%d:%02d:%02d", s / 3600, (s / 60) % 60, s % 60);
        }
        return String.format(Locale.US, "%02d:%02d", s / 60, s % 60);
    }

    /**
     * Whole minutes only: 59 gives 0, 125 gives 2.
     */
    public String formatShortMinutes(int seconds) {
        return String.valueOf(Math.max(seconds, 0) / 60);
    }
}
