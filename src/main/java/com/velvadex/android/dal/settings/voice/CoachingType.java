package com.velvadex.android.dal.settings.voice;

/**
 * The kind of coaching given while recording.
 */
public enum CoachingType {
    INTERVAL_DURATION,
    GOAL_DISTANCE,
    GOAL_DURATION,
    GOAL_PACE,
    GOAL_SPEED,
    GOAL_TRAINING_PLAN
}
