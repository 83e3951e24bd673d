package com.velvadex.android.dal.workouts.timeseries;

import com.velvadex.android.dal.Retriever;
import com.velvadex.android.dal.workouts.WorkoutDatabase;
import com.velvadex.android.dal.workouts.WorkoutInfo;
import com.velvadex.android.dal.workouts.WorkoutManager;

import javax.inject.Inject;

/**
 * Reads the time series stored on the handset for a workout, by its local id.
 */
public class TimeSeriesRetriever extends Retriever<WorkoutInfo, TimeSeriesResponse, WorkoutManager.TimeSeriesListCallback> {

    @Inject WorkoutDatabase workoutDatabase;

    @Override
    protected TimeSeriesResponse retrieveData(WorkoutInfo workoutInfo) {
        return new TimeSeriesResponse(workoutDatabase.getTimeSeries(workoutInfo.getLocalId()));
    }
}
