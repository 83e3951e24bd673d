package com.velvadex.android.activity.dashboard.event;

/**
 * Posted when a dashboard fetch fails for lack of a connection.
 */
public class NoInternetEvent {
}
