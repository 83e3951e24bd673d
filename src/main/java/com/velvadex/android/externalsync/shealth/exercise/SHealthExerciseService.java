/*
 * Writes the app's workouts into the Samsung Health exercise data type. After a write-permission
 * check, syncWorkoutToSHealthOnThread posts a job to a lazily created background HandlerThread.
 * That job first deletes any exercise row from this package whose datauuid equals the workout id,
 * then inserts a fresh row built from the workout's start time and aggregates, so a resync
 * replaces the row instead of adding a second one. The thread and handler are created once and
 * shared by every posted job.
 */
package com.velvadex.android.externalsync.shealth.exercise;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.config.qualifier.ForApplication;
import com.velvadex.android.externalsync.mapper.ActivityMapper;
import com.velvadex.android.externalsync.shealth.SHealthConnectManager;
import com.samsung.android.sdk.healthdata.HealthData;
import com.samsung.android.sdk.healthdata.HealthDataResolver;
import com.samsung.android.sdk.healthdata.HealthDataStore;
import com.samsung.android.sdk.healthdata.HealthDeviceManager;
import com.samsung.android.sdk.healthdata.HealthPermissionManager;
import com.samsung.android.sdk.healthdata.HealthResultHolder;
import com.ua.zenvenix.workout.Workout;
import com.ua.zenvenix.workout.WorkoutAggregates;

import java.util.Date;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class SHealthExerciseService {

	private static final String TAG = "SHealthExerciseService";
	
	/**
	 * Compared with equals against the keys returned by isPermissionAcquired; its data type string
	 * matches the one used in the delete and insert requests.
	 */
	public static final HealthPermissionManager.PermissionKey WRITE_EXERCISE_PERMISSION = 
			new HealthPermissionManager.PermissionKey("com.samsung.health.exercise", HealthPermissionManager.PermissionType.WRITE);
	
	/**
	 * Created on first use by getHandlerThread and started if not yet alive; its looper backs the
	 * shared handler.
	 */
	HandlerThread handlerThread;
	Handler handler;
	
	@Inject SHealthConnectManager sHealthManager;
	@Inject ActivityMapper activityMapper;
	@ForApplication @Inject Context appContext;
	
	public SHealthExerciseService() {
		
	}
	
	/**
	 * Returns true only when the permission manager exists, the connect manager's key set is
	 * non-null, and the result map for that set holds WRITE_EXERCISE_PERMISSION as granted; any
	 * other case, including the key being absent from the set, yields false.
	 */
	public boolean hasExerciseWritePermission() {
		HealthPermissionManager permManager = sHealthManager.getHealthPermissionManager();
		if(permManager != null) {
			Set<HealthPermissionManager.PermissionKey> keys = sHealthManager.getKeySet();
			if(keys != null) {
				Map<HealthPermissionManager.PermissionKey, Boolean> resultMap = permManager.isPermissionAcquired(keys);
				Iterator<Map.Entry<HealthPermissionManager.PermissionKey, Boolean>> iterator = resultMap.entrySet().iterator();
				while(iterator.hasNext()) {
					Map.Entry<HealthPermissionManager.PermissionKey, Boolean> entry = iterator.next();
					if(entry.getKey().equals(WRITE_EXERCISE_PERMISSION)) {
						return entry.getValue();
					}
				}
			}
		}
		
		return false;
	}
	
	private HandlerThread getHandlerThread() {
		if(handlerThread == null) {
			handlerThread = new HandlerThread("SHealthWriter");
		}
		if(!handlerThread.isAlive()) {
			handlerThread.start();
		}
		return handlerThread;
	}
	
	/**
	 * Returns as soon as the job is posted and does nothing without write permission. One handler
	 * thread runs every job, so jobs run one at a time in post order, and each job's delete
	 * finishes before its insert starts.
	 */
	public synchronized void syncWorkoutToSHealthOnThread(final Workout workout) {
		if(hasExerciseWritePermission()) {
			getHandler().post(new Runnable() {
				@Override
				public void run() {
					// Delete any existing copy of the workout before inserting it again
					deleteWorkoutToSHealth(workout);
					insertWorkoutToSHealth(workout);
				}
			});
		}
	}
	
	private void deleteWorkoutToSHealth(Workout workout) {
		try {
			
			HealthDataStore dataStore = getDataStore();
			if(dataStore != null) {
				
				// The package name limits the delete to rows this app wrote, so rows from other
				// sources with the same datauuid stay untouched.
				String appUuid = appContext.getPackageName();

				HealthDataResolver.Filter filter = HealthDataResolver.Filter.and( 
						HealthDataResolver.Filter.eq("pkg_name", appUuid),
						HealthDataResolver.Filter.eq("datauuid", workout.getRef().getId()));
					
				HealthDataResolver.DeleteRequest request = new HealthDataResolver.DeleteRequest.Builder()
					.setDataType("com.samsung.health.exercise")
					.setFilter(filter)
					.build();

				HealthDataResolver resolver = new HealthDataResolver(dataStore, getHandler());
				// await blocks the handler thread until the delete completes; a count of 0 means
				// no row matched, as on a workout's first sync.
				HealthResultHolder.BaseResult result = resolver.delete(request).await();
				if (result.getCount() == 0) {
					MmfLogger.debug("SHealthExerciseService failed to delete workout uuid=" + workout.getRef().getId());
				}
				else {
					MmfLogger.debug("SHealthExerciseService deleting workout uuid=" + workout.getRef().getId() + " result status=" + result.getStatus());
				}
			}
		}
		catch (Exception e) {
			// Errors are only logged, so the insert that follows in the posted job still runs.
			MmfLogger.error("SHealthExerciseService - error deleting workout in S Health", e);
		}
	}
	
	private void insertWorkoutToSHealth(Workout workout) {
		try {
			
			HealthDataStore dataStore = getDataStore();
			if (dataStore != null) {
		    
				HealthData exerciseData = new HealthData();

				WorkoutAggregates workoutAggregates = workout.getAggregates();

				Date startDate = workout.getStartTime();
				long startTime = startDate.getTime();
				
				long totalDuration = 0;
				// Active time is multiplied by 1000 and cast to int, dropping fractions: 1800.5
				// gives 1800500. Without active time the duration is 0 and end_time equals
				// start_time.
				if(workoutAggregates.getActiveTimeTotal() != null) {
					totalDuration = (int) (workoutAggregates.getActiveTimeTotal() * 1000);
				}
				long endTime = startTime + totalDuration;

				long calories = 0;
				if(workoutAggregates.getMetabolicEnergyTotal() != null) {
					// The long cast truncates the quotient: 2092000 / 4184 gives exactly 500, and
					// 2095000 also gives 500.
					calories = (long) (workoutAggregates.getMetabolicEnergyTotal() / 4184);
				}
				
				TimeZone tz = TimeZone.getDefault();
				// Offset of the default zone at the workout's start instant, in milliseconds, so
				// daylight saving at that moment is included; a zone at UTC+2 gives 7200000.
				long timeOffset = tz.getOffset(startTime);
				
				int exerciseId = activityMapper.getSHealthExerciseByActivityId(workout.getActivityTypeRef().getId());
									
				// datauuid reuses the workout id, the same value the delete filters on, which lets
				// a resync replace the earlier row.
				exerciseData.putString("datauuid", workout.getRef().getId());
				// The source device is the local device of the same data store.
				exerciseData.setSourceDevice(getDeviceUuid());
				exerciseData.putLong("start_time", startTime);
				exerciseData.putLong("end_time", endTime);
				exerciseData.putLong("time_offset", timeOffset);
				exerciseData.putFloat("calorie", calories);
				exerciseData.putLong("duration", totalDuration);
				exerciseData.putLong("exercise_type", exerciseId);
			
				// Distance is written only when present; otherwise the field stays unset.
				if(workoutAggregates.getDistanceTotal() != null) {
					exerciseData.putFloat("distance", workoutAggregates.getDistanceTotal().floatValue());
				}
				
				// Adding Custom activity label
				if(exerciseId == SHealthExercises.CUSTOM_TYPE) {
					// Only for CUSTOM_TYPE is the workout name stored as the exercise label.
					String activityName = workout.getName();
					exerciseData.putString("exercise_custom_type", activityName);
				}

				HealthDataResolver.InsertRequest request = new HealthDataResolver.InsertRequest.Builder()
					.setDataType("com.samsung.health.exercise")
					.build();
				
				request.addHealthData(exerciseData);
				
				HealthDataResolver resolver = new HealthDataResolver(dataStore, null);
				HealthResultHolder.BaseResult result = resolver.insert(request).await();
				// A count of 0 means no row was stored; it is logged at debug level and not
				// retried.
				if (result.getCount() == 0) {
					MmfLogger.debug("SHealthExerciseService failed to sync MfpExerciseEntry to SHealth!");
				}
				else {
					MmfLogger.debug("SHealthExerciseService saving workout uuid=" + workout.getRef().getId() + " result status=" + result.getStatus());
				}
				
			}
			
		} catch (Exception e) {
			MmfLogger.error("SHealthExerciseService - error writing workout to S Health", e);
		}
	}
	
	@SuppressWarnings("unused")
	private void removeAllMmfWorkoutsFromSHealth() {
		HealthDataStore dataStore = getDataStore();
		if(dataStore != null) {
			String appUuid = appContext.getPackageName();
			HealthDataResolver.Filter filter = HealthDataResolver.Filter.and(HealthDataResolver.Filter.eq("pkg_name", appUuid));
			HealthDataResolver.DeleteRequest request = new HealthDataResolver.DeleteRequest.Builder()
				.setDataType("com.samsung.health.exercise")
				.setFilter(filter)
				.build();
	
			HealthDataResolver resolver = new HealthDataResolver(dataStore, getHandler());
			resolver.delete(request).await();
		}
	}
	
	protected final String getDeviceUuid() {
		String uuid = null;
		HealthDataStore dataStore = getDataStore();
		if (dataStore != null) {
			HealthDeviceManager deviceManager = new HealthDeviceManager(dataStore);
			uuid = deviceManager.getLocalDevice().getUuid();
		}
		return uuid;
	}
	
	protected final HealthDataStore getDataStore() {
		return sHealthManager.getDataStore();
	}
	
	/**
	 * Synchronized so concurrent callers share one handler; getLooper waits until the started
	 * thread has prepared its looper.
	 */
	private synchronized Handler getHandler() {
		HandlerThread thread = getHandlerThread();
		if(handler == null) {
			handler =  new Handler(thread.getLooper());
		}
		return handler;
	}
}
