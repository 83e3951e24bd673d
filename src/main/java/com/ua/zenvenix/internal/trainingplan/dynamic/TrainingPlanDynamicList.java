/*
 * Holds one page of dynamic plans, built empty through the no-argument constructor or rebuilt from
 * a Parcel through CREATOR.
 */
package com.ua.zenvenix.internal.trainingplan.dynamic;

import android.os.Parcel;

import com.ua.zenvenix.internal.AbstractEntityList;

/**
 * One page of dynamic training plans.
 */
public class TrainingPlanDynamicList extends AbstractEntityList<TrainingPlanDynamic> {

    /**
     * Android Parcelable factory: createFromParcel goes through the protected Parcel constructor,
     * and newArray returns an array of nulls of the requested size.
     */
    public static final Creator<TrainingPlanDynamicList> CREATOR = new Creator<TrainingPlanDynamicList>() {
        @Override
        public TrainingPlanDynamicList createFromParcel(Parcel source) {
            return new TrainingPlanDynamicList(source);
        }

        @Override
        public TrainingPlanDynamicList[] newArray(int size) {
            return new TrainingPlanDynamicList[size];
        }
    };

    public TrainingPlanDynamicList() {
    }

    protected TrainingPlanDynamicList(Parcel in) {
        super(in);
    }

    @Override
    protected String getListKey() {
        // The list key given to AbstractEntityList for dynamic plans.
        return "dynamic_plan";
    }
}
