package com.velvadex.android.event.type;

/**
 * This event is sent when a user logs out from the app.
 *
 */
public class LogoutEvent
{

}
