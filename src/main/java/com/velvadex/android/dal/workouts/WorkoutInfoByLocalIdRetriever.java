/*
 * Looks up one workout's WorkoutInfo by its local id: retrieveData hands the id to
 * getWorkoutInfoFromDatabase, which asks the injected WorkoutDatabase.
 */
package com.velvadex.android.dal.workouts;

import com.velvadex.android.dal.Retriever;

import javax.inject.Inject;

public class WorkoutInfoByLocalIdRetriever 
		extends Retriever<String, WorkoutInfo, WorkoutManager.WorkoutInfoCallback> {
	  
	/**
	 * Its inject adapter sets this after the no-argument constructor runs, so it is still null
	 * inside the constructor.
	 */
	@Inject WorkoutDatabase workoutDatabase;

	
	public WorkoutInfoByLocalIdRetriever() {
		
	}

	@Override
	protected WorkoutInfo retrieveData(String localWorkoutId) {
		return getWorkoutInfoFromDatabase(localWorkoutId);
	}
	
	protected WorkoutInfo getWorkoutInfoFromDatabase(String localWorkoutId) {
		return workoutDatabase.getWorkoutInfoByLocalId(localWorkoutId);
	}

}
