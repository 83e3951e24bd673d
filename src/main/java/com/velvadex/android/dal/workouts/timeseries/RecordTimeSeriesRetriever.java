package com.velvadex.android.dal.workouts.timeseries;

import com.velvadex.android.dal.Retriever;
import com.velvadex.android.dal.workouts.WorkoutDatabase;
import com.velvadex.android.dal.workouts.WorkoutManager;

import javax.inject.Inject;

/**
 * Reads the time series recorded under a local workout id, optionally only the samples within a
 * time range. retrieveData may also be called directly, on the calling thread.
 */
public class RecordTimeSeriesRetriever
        extends Retriever<String, TimeSeriesResponse, WorkoutManager.RecordTimeSeriesListCallback> {

    @Inject WorkoutDatabase workoutDatabase;

    private Long startTime;
    private Long endTime;

    /**
     * Limits the samples to timestamps from startTime to endTime, both inclusive (ms).
     */
    public void setTimeRange(long startTime, long endTime) {
        this.startTime = startTime;
        this.endTime = endTime;
    }

    @Override
    public TimeSeriesResponse retrieveData(String localWorkoutId) {
        return new TimeSeriesResponse(workoutDatabase.getTimeSeries(localWorkoutId, startTime, endTime));
    }
}
