package com.velvadex.android.activity.dashboard.event;

/**
 * Posted when the gear card's add-headphones button is tapped.
 */
public class AddJblHeadphonesClickEvent {
}
