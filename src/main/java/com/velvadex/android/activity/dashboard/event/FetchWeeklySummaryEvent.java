package com.velvadex.android.activity.dashboard.event;

import java.util.Date;

/**
 * Asks the dashboard to fetch the weekly summary of the week starting at startWeek.
 */
public class FetchWeeklySummaryEvent {
    private final Date startWeek;

    public FetchWeeklySummaryEvent(Date startWeek) {
        this.startWeek = startWeek;
    }

    public Date getStartWeek() {
        return startWeek;
    }
}
