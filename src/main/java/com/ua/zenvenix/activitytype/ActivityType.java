package com.ua.zenvenix.activitytype;

public class ActivityType {
}
