package com.velvadex.android.activity.dashboard.event;

/**
 * Asks the dashboard to open the fatigue report.
 */
public class ViewFatigueReportEvent {
}
