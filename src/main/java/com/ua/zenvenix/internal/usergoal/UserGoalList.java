/*
 * Holds one page of user goals, whose entries sit in the JSON under the key that getListKey
 * returns. The CREATOR rebuilds the list from an Android Parcel through the protected Parcel
 * constructor, which leaves the reading to AbstractEntityList.
 */
package com.ua.zenvenix.internal.usergoal;

import android.os.Parcel;

import com.ua.zenvenix.internal.AbstractEntityList;

import java.util.List;

/**
 * One page of user goals.
 */
public class UserGoalList extends AbstractEntityList<UserGoal> {

    public static final Creator<UserGoalList> CREATOR = new Creator<UserGoalList>() {
        @Override
        public UserGoalList createFromParcel(Parcel source) {
            return new UserGoalList(source);
        }

        @Override
        public UserGoalList[] newArray(int size) {
            return new UserGoalList[size];
        }
    };

    public UserGoalList() {
    }

    protected UserGoalList(Parcel in) {
        super(in);
    }

    @Override
    protected String getListKey() {
        return "user_goal";
    }

    /**
     * The goals of this page.
     */
    public List<UserGoal> getElements() {
        return getAll();
    }
}
