package com.velvadex.android.activity.dashboard.event;

/**
 * Asks the dashboard to show the recovery learn-more card.
 */
public class LearnMoreEvent {
}
