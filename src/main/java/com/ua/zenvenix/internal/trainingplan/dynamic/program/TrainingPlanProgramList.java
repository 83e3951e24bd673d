/*
 * Holds one page of training plan programs, built empty through the no-argument constructor or
 * rebuilt from a Parcel through CREATOR.
 */
package com.ua.zenvenix.internal.trainingplan.dynamic.program;

import android.os.Parcel;

import com.ua.zenvenix.internal.AbstractEntityList;

/**
 * One page of training plan programs.
 */
public class TrainingPlanProgramList extends AbstractEntityList<TrainingPlanProgram> {

    /**
     * Parcelable factory: createFromParcel goes through the protected Parcel constructor, and
     * newArray returns an array of nulls of the given size.
     */
    public static final Creator<TrainingPlanProgramList> CREATOR = new Creator<TrainingPlanProgramList>() {
        @Override
        public TrainingPlanProgramList createFromParcel(Parcel source) {
            return new TrainingPlanProgramList(source);
        }

        @Override
        public TrainingPlanProgramList[] newArray(int size) {
            return new TrainingPlanProgramList[size];
        }
    };

    public TrainingPlanProgramList() {
    }

    protected TrainingPlanProgramList(Parcel in) {
        super(in);
    }

    @Override
    protected String getListKey() {
        // The list key given to AbstractEntityList for programs.
        return "program";
    }
}
