/*
 * Holds one page of stories, read from the array under the "activity_story" key that getListKey
 * names. A parcelled page is rebuilt through CREATOR and the protected Parcel constructor.
 */
package com.ua.zenvenix.activitystory;

import android.os.Parcel;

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

    protected ActivityStoryList(Parcel in) {
        super(in);
    }

    public static final Creator<ActivityStoryList> CREATOR = new Creator<ActivityStoryList>() {
        @Override
        public ActivityStoryList createFromParcel(Parcel source) {
            return new ActivityStoryList(source);
        }

        @Override
        public ActivityStoryList[] newArray(int size) {
            return new ActivityStoryList[size];
        }
    };
}
