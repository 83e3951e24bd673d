package com.ua.zenvenix.activitytype;

import com.ua.zenvenix.internal.AbstractEntityList;

/**
 * A page of activity types.
 */
public class ActivityTypeList extends AbstractEntityList<ActivityType> {


    public ActivityTypeList() {
    }

    @Override
    protected String getListKey() {
        return "activity_type";
    }
}
