/*
 * Acts as the single entry point for workout data work. Each public method obtains a new retriever
 * or task from an injected Provider, attaches the caller's callback where one is given, and starts
 * it. Asynchronous lookups return the retriever as a handle. The two blocking lookups call
 * retrieveData directly and return its result on the calling thread. The nested interfaces fix the
 * response type each callback receives.
 */
package com.velvadex.android.dal.workouts;

import android.content.Context;
import android.os.AsyncTask;

import com.velvadex.android.config.qualifier.ForApplication;
import com.velvadex.android.dal.ResponseCallback;
import com.velvadex.android.dal.Retriever;
import com.velvadex.android.dal.workouts.timeseries.AddTimeSeriesListTask;
import com.velvadex.android.dal.workouts.timeseries.AddTimeSeriesTask;
import com.velvadex.android.dal.workouts.timeseries.RecordTimeSeriesRetriever;
import com.velvadex.android.dal.workouts.timeseries.TimeSeries;
import com.velvadex.android.dal.workouts.timeseries.TimeSeriesResponse;
import com.velvadex.android.dal.workouts.timeseries.TimeSeriesRetriever;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.inject.Singleton;

@Singleton
public class WorkoutManager {

	@ForApplication @Inject Context context; 
	
	/**
	 * Providers are used so that every call gets its own object. For RemoveUserWorkoutsFromPhone,
	 * whose binding is not a singleton, this yields a fresh AsyncTask each time, which Android
	 * needs because an AsyncTask can execute only once.
	 */
	@Inject Provider<WorkoutInfoByLocalIdRetriever> workoutInfoByLocalIdRetrieverProvider;
	@Inject Provider<RecordTimeSeriesRetriever> recordTimeSeriesRetrieverProvider;
	@Inject Provider<RemoveUserWorkoutsFromPhone> removeUserWorkoutsFromPhoneProvider;
	@Inject Provider<AddTimeSeriesListTask> addTimeSeriesListProvider;
	@Inject Provider<AddTimeSeriesTask> addTimeSeriesProvider;
	
	@Inject Provider<TimeSeriesRetriever> timeSeriesRetrieverProvider;
	
	protected WorkoutManager() { 
		
	}
	
	/**
	 * The varargs array goes straight to execute, so calling with no arguments passes an empty
	 * array.
	 */
	public void addTimeSeries(TimeSeries... timeSeries) {
		AddTimeSeriesTask addTimeSeriesTask = addTimeSeriesProvider.get();
		addTimeSeriesTask.execute(timeSeries);
	}

	/**
	 * The whole list goes to execute as a single argument.
	 */
	public void addTimeSeriesList(List<TimeSeries> timeSeries) {
		AddTimeSeriesListTask addTimeSeries = addTimeSeriesListProvider.get();
		addTimeSeries.execute(timeSeries);
	}

	/**
	 * The callback is set before execute so that it is in place before the retrieval can deliver a
	 * result.
	 */
	public Retriever<?, ?, ?> getTimeSeries(WorkoutInfo workoutInfo, TimeSeriesListCallback callback){
		TimeSeriesRetriever retriever = timeSeriesRetrieverProvider.get();
		retriever.setCallback(callback);
		retriever.execute(workoutInfo);
		return retriever;
	}
	
	public interface TimeSeriesListCallback extends ResponseCallback<TimeSeriesResponse> {

	}
	
	public interface WorkoutInfoCallback extends ResponseCallback<WorkoutInfo> {

	}
	

	public interface RecordTimeSeriesListCallback extends ResponseCallback<TimeSeriesResponse> {
		
	}


	/**
	 * The class is static, so its adapter can build it with a no-argument constructor and no
	 * WorkoutManager instance.
	 */
	public static class RemoveUserWorkoutsFromPhone extends AsyncTask<Void, Void, Void> {
		
		@Inject WorkoutDatabase workoutDatabase;
		
		@Override
		protected Void doInBackground(Void... arg0) {
			// Runs off the main thread. It keeps workout info that is still pending and deletes
			// the rest.
			workoutDatabase.deleteAllWorkoutInfoNotPendingWorkout();
			return null;
		}
		
	}

	/**
	 * Starts the deletion and returns at once; the caller gets no callback and no handle.
	 */
	public void deleteWorkoutInfoFromHandset() {
		RemoveUserWorkoutsFromPhone task = removeUserWorkoutsFromPhoneProvider.get();
		task.execute();
	}

	public Retriever<?, ?, ?> getRecordTimeSeries(String localWorkoutId, RecordTimeSeriesListCallback callback) {
		RecordTimeSeriesRetriever retriever = recordTimeSeriesRetrieverProvider.get();
		retriever.setCallback(callback);
		retriever.execute(localWorkoutId);
		return retriever;
	}

	/**
	 * Only for use when blocking is acceptable. Try to design code to remove requirements to use this. Can be slow.
	 */
	public TimeSeriesResponse getRecordTimeSeriesBlocking(String localWorkoutId) {
		// retrieveData runs on the caller's thread, so calling this from the Android main thread
		// would stall the UI until the data arrives.
		RecordTimeSeriesRetriever retriever = recordTimeSeriesRetrieverProvider.get();
		return retriever.retrieveData(localWorkoutId);

	}

	public TimeSeriesResponse getRecordTimeSeriesLocations(String localWorkoutId,
			long startTime, long endTime) {
		RecordTimeSeriesRetriever retriever = recordTimeSeriesRetrieverProvider.get();
		// The range is set on the retriever just obtained from the provider, before retrieveData
		// reads it.
		retriever.setTimeRange(startTime, endTime);
		return retriever.retrieveData(localWorkoutId);
	}
	
	/**
	 * Follows the same callback-then-execute order as getTimeSeries, with the local id as the only
	 * input.
	 */
	public Retriever<?, ?, ?> getWorkoutInfoByLocalId(String localWorkoutId, WorkoutInfoCallback callback) {
		WorkoutInfoByLocalIdRetriever retriever = workoutInfoByLocalIdRetrieverProvider.get();
		retriever.setCallback(callback);
		retriever.execute(localWorkoutId);
		return retriever;
	}
	
}
