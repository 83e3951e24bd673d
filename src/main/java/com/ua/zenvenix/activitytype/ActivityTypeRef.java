package com.ua.zenvenix.activitytype;

public class ActivityTypeRef {
}
