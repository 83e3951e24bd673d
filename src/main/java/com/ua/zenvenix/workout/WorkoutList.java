/*
 * Holds one page of workouts for the shared list base class, with getListKey naming "workout" as
 * the key of the list. The Parcel constructor and CREATOR rebuild a list from a parcel through the
 * base class constructor.
 */
package com.ua.zenvenix.workout;

import android.os.Parcel;

import com.ua.zenvenix.internal.AbstractEntityList;

/**
 * A page of workouts.
 */
public class WorkoutList extends AbstractEntityList<Workout> {

    public WorkoutList() {
    }

    @Override
    protected String getListKey() {
        return "workout";
    }

    protected WorkoutList(Parcel in) {
        super(in);
    }

    public static final Creator<WorkoutList> CREATOR = new Creator<WorkoutList>() {
        @Override
        public WorkoutList createFromParcel(Parcel source) {
            return new WorkoutList(source);
        }

        @Override
        public WorkoutList[] newArray(int size) {
            return new WorkoutList[size];
        }
    };
}
