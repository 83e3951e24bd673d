package com.ua.zenvenix.activitystory;

public enum ActivityStoryView {
}
