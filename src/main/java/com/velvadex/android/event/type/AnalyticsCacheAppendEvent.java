/*
 * A class with no fields; posting an instance is the whole message.
 */
package com.velvadex.android.event.type;

public class AnalyticsCacheAppendEvent
{
}
