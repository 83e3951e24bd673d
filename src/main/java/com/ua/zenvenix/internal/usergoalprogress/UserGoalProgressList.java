/*
 * Holds one page of goal progress entries, found in the JSON under the "user_goal_progress" key.
 * The CREATOR rebuilds the page from an Android Parcel through the protected constructor, which
 * leaves the reading to AbstractEntityList.
 */
package com.ua.zenvenix.internal.usergoalprogress;

import android.os.Parcel;

import com.ua.zenvenix.internal.AbstractEntityList;

/**
 * One page of goal progress entries.
 */
public class UserGoalProgressList extends AbstractEntityList<UserGoalProgress> {

    public static final Creator<UserGoalProgressList> CREATOR = new Creator<UserGoalProgressList>() {
        @Override
        public UserGoalProgressList createFromParcel(Parcel source) {
            return new UserGoalProgressList(source);
        }

        @Override
        public UserGoalProgressList[] newArray(int size) {
            return new UserGoalProgressList[size];
        }
    };

    public UserGoalProgressList() {
    }

    protected UserGoalProgressList(Parcel in) {
        super(in);
    }

    @Override
    protected String getListKey() {
        return "user_goal_progress";
    }
}
