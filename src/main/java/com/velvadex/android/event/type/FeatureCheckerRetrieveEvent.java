package com.velvadex.android.event.type;

/**
 * This event is generated to retrieve a FeatureChecker.
 */
public class FeatureCheckerRetrieveEvent
{
}
