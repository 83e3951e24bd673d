package com.velvadex.android.activity.format;

import com.velvadex.android.common.Utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import javax.inject.Inject;

/**
 * Formats dates and times in the default locale's order and clock (12 or 24 hours).
 */
public class DateTimeFormat extends BaseFormat {

    @Inject
    public DateTimeFormat() {
        super();
    }

    /**
     * The day and start time of a workout, for example "Tue, Dec 15, 2026 6:30 PM" in the US.
     */
    public String formatWorkoutDate(Date startTime) {
        return new SimpleDateFormat(Utils.getLocalizedDateFormat("EEEMMMdyyyyjmm"), Locale.getDefault()).format(startTime);
    }
}
