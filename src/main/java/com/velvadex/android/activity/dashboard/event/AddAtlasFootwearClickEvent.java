package com.velvadex.android.activity.dashboard.event;

/**
 * Posted when the gear card's add-footwear button is tapped.
 */
public class AddAtlasFootwearClickEvent {
}
