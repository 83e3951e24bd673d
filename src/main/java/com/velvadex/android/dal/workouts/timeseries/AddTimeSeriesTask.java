package com.velvadex.android.dal.workouts.timeseries;

import com.velvadex.android.dal.ExecutorTask;
import com.velvadex.android.dal.workouts.WorkoutDatabase;

import java.util.Arrays;

import javax.inject.Inject;

/**
 * Stores the given samples in the workout database in the background.
 */
public class AddTimeSeriesTask extends ExecutorTask<TimeSeries, Void, Void> {

    @Inject WorkoutDatabase workoutDatabase;

    @Override
    protected Void onExecute(TimeSeries... timeSeries) {
        workoutDatabase.addTimeSeries(Arrays.asList(timeSeries));
        return null;
    }
}
