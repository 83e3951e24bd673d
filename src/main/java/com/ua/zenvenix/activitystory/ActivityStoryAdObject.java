package com.ua.zenvenix.activitystory;

/**
 * An ad slot in the feed; the ad itself comes from the ad service, not the story.
 */
public class ActivityStoryAdObject extends ActivityStoryObject {

    public ActivityStoryAdObject() {
        super(Type.AD);
    }
}
