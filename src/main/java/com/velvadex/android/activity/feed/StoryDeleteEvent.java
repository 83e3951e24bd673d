/*
 * Holds one public reference to the ActivityStory a delete concerns, stored as passed without
 * copying.
 */
package com.velvadex.android.activity.feed;

import com.ua.zenvenix.activitystory.ActivityStory;

public class StoryDeleteEvent {

    public ActivityStory activityStory;

    public StoryDeleteEvent(ActivityStory activityStory) {
        this.activityStory = activityStory;
    }
}
