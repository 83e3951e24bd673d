package com.velvadex.android.dal.workouts.timeseries;

import com.velvadex.android.dal.ExecutorTask;
import com.velvadex.android.dal.workouts.WorkoutDatabase;

import java.util.List;

import javax.inject.Inject;

/**
 * Stores each given list of samples in the workout database in the background.
 */
public class AddTimeSeriesListTask extends ExecutorTask<List<TimeSeries>, Void, Void> {

    @Inject WorkoutDatabase workoutDatabase;

    @Override
    protected Void onExecute(List<TimeSeries>... timeSeriesLists) {
        for (List<TimeSeries> timeSeries : timeSeriesLists) {
            workoutDatabase.addTimeSeries(timeSeries);
        }
        return null;
    }
}
