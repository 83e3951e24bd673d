package com.velvadex.android.activity.dashboard.event.intensity;

import java.util.Date;

/**
 * Asks the dashboard to fetch the intensity of the week starting at startWeek.
 */
public class FetchIntensityEvent {
    private final Date startWeek;

    public FetchIntensityEvent(Date startWeek) {
        this.startWeek = startWeek;
    }

    public Date getStartWeek() {
        return startWeek;
    }
}
