package com.velvadex.android.activity.challenge.groupchallengecreate.model;

/**
 * Whether a group challenge runs once or repeats its period.
 */
public enum Recurrence {
    ONE_TIME,
    RECURRING
}
