package com.velvadex.android.activity.dashboard.event;

/**
 * Asks the dashboard to start a jump test on the connected shoe.
 */
public class StartJumpTestEvent {
}
