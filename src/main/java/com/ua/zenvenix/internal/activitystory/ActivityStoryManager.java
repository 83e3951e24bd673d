package com.ua.zenvenix.internal.activitystory;

/**
 * The activity story manager the provider hands out: the app-facing calls on feeds and stories.
 */
public interface ActivityStoryManager extends com.ua.zenvenix.activitystory.ActivityStoryManager {
}
