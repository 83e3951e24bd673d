/*
 * Holds one page of training plan sessions. Its CREATOR rebuilds a page from a Parcel through the
 * protected constructor, and getListKey gives the base list its key, session.
 */
package com.ua.zenvenix.internal.trainingplan.session;

import android.os.Parcel;

import com.ua.zenvenix.internal.AbstractEntityList;

/**
 * One page of training plan sessions.
 */
public class TrainingPlanSessionList extends AbstractEntityList<TrainingPlanSession> {

    /**
     * Android looks up this static field to unparcel; newArray lets it build typed arrays of
     * pages.
     */
    public static final Creator<TrainingPlanSessionList> CREATOR = new Creator<TrainingPlanSessionList>() {
        @Override
        public TrainingPlanSessionList createFromParcel(Parcel source) {
            return new TrainingPlanSessionList(source);
        }

        @Override
        public TrainingPlanSessionList[] newArray(int size) {
            return new TrainingPlanSessionList[size];
        }
    };

    public TrainingPlanSessionList() {
    }

    protected TrainingPlanSessionList(Parcel in) {
        super(in);
    }

    @Override
    protected String getListKey() {
        return "session";
    }
}
