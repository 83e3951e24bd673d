package com.ua.zenvenix.activitystory;

/**
 * Which feed a story list reads: a user's feed or the stories of one workout.
 */
public enum ActivityStoryType {
    USER("user"),
    WORKOUT("workout");

    private final String value;

    ActivityStoryType(String value) {
        this.value = value;
    }

    /** The feed type's API name. */
    public String getValue() {
        return value;
    }
}
