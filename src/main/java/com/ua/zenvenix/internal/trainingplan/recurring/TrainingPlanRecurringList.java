/*
 * Holds one page of recurring training plans. Its CREATOR rebuilds a page from a Parcel through
 * the protected constructor, and getListKey gives the base list its key.
 */
package com.ua.zenvenix.internal.trainingplan.recurring;

import android.os.Parcel;

import com.ua.zenvenix.internal.AbstractEntityList;

/**
 * One page of recurring training plans.
 */
public class TrainingPlanRecurringList extends AbstractEntityList<TrainingPlanRecurring> {

    /**
     * Android looks up this static field to unparcel; createFromParcel hands the parcel to the
     * base class, which reads it.
     */
    public static final Creator<TrainingPlanRecurringList> CREATOR = new Creator<TrainingPlanRecurringList>() {
        @Override
        public TrainingPlanRecurringList createFromParcel(Parcel source) {
            return new TrainingPlanRecurringList(source);
        }

        @Override
        public TrainingPlanRecurringList[] newArray(int size) {
            return new TrainingPlanRecurringList[size];
        }
    };

    public TrainingPlanRecurringList() {
    }

    protected TrainingPlanRecurringList(Parcel in) {
        super(in);
    }

    @Override
    protected String getListKey() {
        return "recurring_plan";
    }
}
