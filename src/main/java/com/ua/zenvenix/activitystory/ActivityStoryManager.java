package com.ua.zenvenix.activitystory;

public interface ActivityStoryManager {
}
