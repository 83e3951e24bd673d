/*
 * Pushes the current user's workouts into Samsung Health. sync checks write permission, fetches
 * the user's workout list newest first, and hands each workout of the returned list to the
 * exercise service, which writes it on its own thread.
 */
package com.velvadex.android.externalsync.shealth.exercise;

import com.velvadex.android.common.MmfLogger;
import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.FetchCallback;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.premium.user.UserManager;
import com.ua.zenvenix.workout.Workout;
import com.ua.zenvenix.workout.WorkoutListRef;
import com.ua.zenvenix.workout.WorkoutManager;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class SHealthExerciseSyncManager {
	
	@Inject UserManager userManager;
	@Inject WorkoutManager workoutManager;
	@Inject SHealthExerciseService sHealthExerciseService;
	
	/**
	 * Built on the first sync with the user who is current then, and reused by later syncs while that user stays current.
	 */
	private WorkoutListRef initialEntityList;
	/**
	 * Compared with equals on each sync; a different current user rebuilds the list reference.
	 */
	private Object initialUserRef;
	
	public SHealthExerciseSyncManager() {
	}

	/**
	 * Does nothing without write permission or without a current user; the fetch is asynchronous,
	 * so sync returns before any workout is written.
	 */
	public void sync() {
		MmfLogger.info("S Health: Exercise sync started");
		if(sHealthExerciseService.hasExerciseWritePermission()) {
			fetchAndSyncFirstPageWorkouts();
		}
	}
	
	private void fetchAndSyncFirstPageWorkouts() {

		if(userManager.getCurrentUserRef() != null) {
			if (initialEntityList == null || !userManager.getCurrentUserRef().equals(initialUserRef)) {
				// First sync, or the current user changed
				initialUserRef = userManager.getCurrentUserRef();
				initialEntityList = WorkoutListRef.getBuilder()
						.setUser(userManager.getCurrentUserRef())
						.setWorkoutOrder(WorkoutListRef.WorkoutOrder.LATEST_FIRST) // newest first
						.build();
				
			} 
			workoutManager.fetchWorkoutList(initialEntityList, new MyWorkoutFetchCallback());
		}
	}
	
	private class MyWorkoutFetchCallback implements FetchCallback<EntityList<Workout>> {
		@Override
		public void onFetched(EntityList<Workout> entityList, UaException e) {
			// A null list ends the sync; the exception argument is never read.
			if(entityList == null) {
				return;
			}
			List<Workout> workouts = entityList.getAll();
			for(Workout workout : workouts) {
				sHealthExerciseService.syncWorkoutToSHealthOnThread(workout);
			}
		}
	}
	
}
