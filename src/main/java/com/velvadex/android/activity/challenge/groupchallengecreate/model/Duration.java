package com.velvadex.android.activity.challenge.groupchallengecreate.model;

/**
 * How long one period of a group challenge lasts.
 */
public enum Duration {
    DAY,
    WEEK,
    MONTH,
    /** The creator picks the start and end days. */
    CUSTOM
}
