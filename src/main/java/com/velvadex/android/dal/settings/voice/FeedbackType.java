package com.velvadex.android.dal.settings.voice;

/**
 * What paces voice feedback: every goal duration or every goal distance.
 */
public enum FeedbackType {
    DURATION,
    DISTANCE
}
