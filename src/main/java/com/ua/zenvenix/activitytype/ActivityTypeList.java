/*
 * One page of activity types. The page is tied to the "activity_type" list key and can be rebuilt
 * from a Parcel through its CREATOR.
 */
package com.ua.zenvenix.activitytype;

import android.os.Parcel;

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

    protected ActivityTypeList(Parcel in) {
        super(in);
    }

    /**
     * Android finds this public static field by its exact name CREATOR when unparcelling, so
     * renaming it stops lists being read back from a Parcel.
     */
    public static final Creator<ActivityTypeList> CREATOR = new Creator<ActivityTypeList>() {
        @Override
        public ActivityTypeList createFromParcel(Parcel source) {
            return new ActivityTypeList(source);
        }

        @Override
        public ActivityTypeList[] newArray(int size) {
            return new ActivityTypeList[size];
        }
    };
}
