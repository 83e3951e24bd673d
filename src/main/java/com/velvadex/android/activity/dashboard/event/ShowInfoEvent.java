package com.velvadex.android.activity.dashboard.event;

/**
 * Asks the dashboard to show the recovery info card.
 */
public class ShowInfoEvent {
}
