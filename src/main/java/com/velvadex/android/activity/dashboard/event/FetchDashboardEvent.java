package com.velvadex.android.activity.dashboard.event;

/**
 * Asks the dashboard to fetch its weekly summary and intensity again.
 */
public class FetchDashboardEvent {
}
