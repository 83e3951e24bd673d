package com.ua.zenvenix.activitystory;

import com.ua.zenvenix.internal.AbstractEntityList;

/**
 * A page of activity stories.
 */
public class ActivityStoryList extends AbstractEntityList<ActivityStory> {


    public ActivityStoryList() {
    }

    @Override
    protected String getListKey() {
        return "activity_story";
    }
}
