package com.velvadex.android.activity.dashboard.event;

/**
 * Posted when the gear card's add-heart-rate-monitor button is tapped.
 */
public class AddHeartRateMonitorClickEvent {
}
