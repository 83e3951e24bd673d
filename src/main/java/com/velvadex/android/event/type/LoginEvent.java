package com.velvadex.android.event.type;

/**
 * This event is sent when a user logs in to the app.
 *
 */
public class LoginEvent
{

}
