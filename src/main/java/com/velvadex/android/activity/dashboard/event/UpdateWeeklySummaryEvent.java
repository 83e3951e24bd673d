/*
 * Carries one weekly summary, set once at construction and returned unchanged by its getter.
 */
package com.velvadex.android.activity.dashboard.event;

import com.velvadex.android.activity.dashboard.DashboardModelManager;

/**
 * Carries the weekly summary a weekly fetch produced.
 */
public class UpdateWeeklySummaryEvent {
    /**
     * Final, so the summary an event carries cannot be swapped after posting; it is null only if
     * the event was built with null.
     */
    private final DashboardModelManager.WeeklySummary weeklySummary;

    public UpdateWeeklySummaryEvent(DashboardModelManager.WeeklySummary weeklySummary) {
        this.weeklySummary = weeklySummary;
    }

    public DashboardModelManager.WeeklySummary getWeeklySummary() {
        return weeklySummary;
    }
}
