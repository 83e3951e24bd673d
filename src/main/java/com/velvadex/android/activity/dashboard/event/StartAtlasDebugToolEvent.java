package com.velvadex.android.activity.dashboard.event;

/**
 * Asks the dashboard to open the jump test debug tool.
 */
public class StartAtlasDebugToolEvent {
}
