package com.ua.zenvenix.activitystory;

/**
 * Narrows a user feed: USER_ME shows only the user's own stories.
 */
public enum ActivityStoryView {
    USER_ME("me");

    private final String value;

    ActivityStoryView(String value) {
        this.value = value;
    }

    /** The view's API name. */
    public String getValue() {
        return value;
    }
}
