package com.ua.zenvenix.activitytype;

public interface ActivityTypeInputStreamProvider {
}
