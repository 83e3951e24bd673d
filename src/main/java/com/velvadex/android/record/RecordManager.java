/*
 * Coordinates one workout recording at a time, with the flag hasStartedRecording shared by every
 * entry point and the tasks that flip it. prepareRecord warms up location, hardware-sensor, BLE
 * and sensor-data sources under a 60 s timeout. startRecording runs the GPS, power-save and clock
 * checks in a task's onExecute; if they pass and no start delay applies, its onPostExecute starts
 * the timer, stats, sensor data, voice, social, notification and live-tracking collaborators and
 * then RecordService. A positive start delay instead runs a count down whose listener re-enters
 * startRecording with both skip flags set. stopRecording tears the same collaborators down, saves
 * the result as a PendingWorkout and re-arms the sensor warm-up. recoverRecording reconnects them
 * when the timer reports a recording this instance did not start.
 */
package com.velvadex.android.record;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.os.SystemClock;

import com.velvadex.android.activity.livetracking.RecordLiveTrackingManager;
import com.velvadex.android.analytics.AnalyticsManager;
import com.velvadex.android.api.data.PhotoInfo;
import com.velvadex.android.common.CalorieCalculator;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.common.RecordTimer;
import com.velvadex.android.common.SensorDataManager;
import com.velvadex.android.common.StatsDataManager;
import com.velvadex.android.common.SystemFeatures;
import com.velvadex.android.common.Utils;
import com.velvadex.android.config.AppConfig;
import com.velvadex.android.config.qualifier.ForApplication;
import com.velvadex.android.dal.ExecutorTask;
import com.velvadex.android.dal.routes.UserRoutePreferenceManager;
import com.velvadex.android.dal.settings.gear.GearSettingsDao;
import com.velvadex.android.dal.settings.record.RecordSettings;
import com.velvadex.android.dal.settings.record.RecordSettingsDao;
import com.velvadex.android.dal.settings.voice.VoiceSettings;
import com.velvadex.android.dal.settings.voice.VoiceSettingsDao;
import com.velvadex.android.dal.workouts.PendingWorkout;
import com.velvadex.android.dal.workouts.PendingWorkoutSource;
import com.velvadex.android.dal.workouts.WorkoutInfo;
import com.velvadex.android.dal.workouts.pending.ActivityTypeManagerHelper;
import com.velvadex.android.dal.workouts.pending.PendingWorkoutManager;
import com.velvadex.android.device.DeviceManagerWrapper;
import com.velvadex.android.event.EventBus;
import com.velvadex.android.event.type.CountDownEvent;
import com.velvadex.android.event.type.CountDownStartEvent;
import com.velvadex.android.event.type.RecordManagerPrepareTimeoutEvent;
import com.velvadex.android.event.type.RecordStartedEvent;
import com.velvadex.android.event.type.RecordStoppedEvent;
import com.velvadex.android.remote.events.DialogActionEvent;
import com.velvadex.android.sensor.HwSensorEnum;
import com.velvadex.android.sensor.HwSensorManager;
import com.velvadex.android.sensor.gps.GpsStatusManager;
import com.velvadex.android.sensor.gps.LocationManager;
import com.velvadex.android.social.SocialNetwork;
import com.velvadex.android.social.SocialRecordManager;
import com.velvadex.android.storage.UserInfo;
import com.velvadex.android.time.NtpSystemTime;
import com.velvadex.android.voice.VoiceFeedbackManager;
import com.ua.zenvenix.activitytype.ActivityType;
import com.ua.zenvenix.activitytype.ActivityTypeManager;
import com.ua.zenvenix.gear.GearManager;
import com.ua.zenvenix.premium.user.UserManager;
import com.ua.zenvenix.user.User;

import java.util.HashMap;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Coordinates starting, stopping and recovering workout recordings
 */
@Singleton
public class RecordManager {
    private static final String TAG = RecordManager.class.getSimpleName();
    /**
     * 60000 * 10 = 600000 ms, so the NTP time and the device clock may differ by up to ten minutes
     * before a location-aware start is refused.
     */
    private static final int SYSTEM_CLOCK_DIFF_TOLERANCE_MS = 60000 * 10;
    /**
     * The sensor warm-up window is 60000 ms, which is one minute after the most recent prepare
     * call.
     */
    private static final int SENSOR_WARMUP_TIMEOUT_MS = 60000;

    /**
     * The handler is built with Handler's no-argument constructor when RecordManager is created.
     * It therefore runs its timeout messages on that thread's Looper, so RecordManager must be
     * created on a thread that has one.
     */
    private MySensorPrepareHandler sensorPrepareHandler = new MySensorPrepareHandler();
    @ForApplication
    @Inject
    Context context;
    @Inject EventBus eventBus;
    @Inject AppConfig appConfig;
    @Inject UserManager userManager;
    @Inject
    GearManager gearManager;
    @Inject RecordTimer recordTimer;
    @Inject PowerManager powerManager;
    @Inject AnalyticsManager analytics;
    @Inject NtpSystemTime ntpSystemTime;
    @Inject SystemFeatures systemFeatures;
    @Inject LocationManager locationManager;
    @Inject HwSensorManager hwSensorManager;
    @Inject GearSettingsDao gearSettingsDao;
    @Inject GpsStatusManager gpsStatusManager;
    @Inject StatsDataManager statsDataManager;
    @Inject VoiceSettingsDao voiceSettingsDao;
    @Inject SensorDataManager sensorDataManager;
    @Inject RecordSettingsDao recordSettingsDao;
    @Inject SocialRecordManager socialRecordManager;
    @Inject ActivityTypeManager activityTypeManager;
    @Inject VoiceFeedbackManager voiceFeedbackManager;
    @Inject DeviceManagerWrapper deviceManagerWrapper;
    @Inject UserRoutePreferenceManager userRouteManager;
    @Inject PendingWorkoutManager pendingWorkoutManager;
    @Inject RecordNotificationManager notificationManager;
    @Inject ActivityTypeManagerHelper activityTypeManagerHelper;
    @Inject RecordLiveTrackingManager recordLiveTrackingManager;

	/**
	 * This flag is set to true only in the onPostExecute of the start and recover tasks, and
	 * cleared by the stop task. Until onPostExecute runs it stays false, so start and recover
	 * requests made while a task is still in flight are not blocked by it.
	 */
	private boolean hasStartedRecording = false;


    /**
     * Called on start up to recover current state
     */
	public void checkRecovery() {
        // Recovery runs only when the timer reports an active recording that this instance has not
        // started itself. Once the recover task's onPostExecute sets the flag, later calls do
        // nothing.
        if (recordTimer.isRecordingWorkout() && !hasStartedRecording) {
            recoverRecording();
        }
	}

    /**
     * prepares sensors for recording
     */
    public void prepareRecord() {
        sensorPrepareHandler.prepare();
    }

    /**
     * Starts recording if it hasn't already
     *
     * @param skipChecks skips checks that could potentially delay or stop recording (gps is on, used by count down)
     * @param skipDelay skips the start delay count down
     */
    public void startRecording(boolean skipChecks, boolean skipDelay) {
        // Starting requires an authenticated user. When a start delay triggers a count down, the
        // task returns false and the flag stays clear until the count down calls back into this
        // method.
        if (!hasStartedRecording && userManager.isAuthenticated()) {
            new MyStartRecordingTask(skipChecks, skipDelay).execute();
        } else {
            MmfLogger.debug(TAG + " startRecording bailed out.");
        }
    }
    /**
     * This overload keeps the start delay, so a configured delay still runs its count down.
     */
    public void startRecording(boolean skipChecks) {
        startRecording(skipChecks, false);
    }


    /**
     * Recover recording from service death
     */
    protected void recoverRecording() {
        if (!hasStartedRecording && userManager.isAuthenticated()) {
            new MyRecoverRecordingTask().execute();
        } else {
            MmfLogger.debug(TAG + " recoverRecording bailed out.");
        }
    }

    /**
     * stop recording
     */
    public void stopRecording() {
        // Stopping only does anything after a start or recovery has completed its onPostExecute.
        if (!hasStartedRecording) {
            MmfLogger.debug(TAG + " stopRecording bailed out.");
        } else  {
            new MyStopRecordingTask().execute();
        }
    }

    /**
     * start the count down timer before recording
     * @param time in milli-seconds
     */
    public void startCountDown(long time) {
        // A fresh listener is passed on every call. It posts count-down events and starts
        // recording when the time left reaches zero.
        recordTimer.startCountDown(time, new MyCountDownTimerListener());
    }

    /**
     *  stop the count down timer
     */
   public void stopCountDown() {
        recordTimer.stopCountDown();
   }

    /**
     * Returns the time left in the count down timer in milli-seconds
     */
   public long getCountDownTimeLeft() {
        return recordTimer.getCountDownTime();
   }

    /**
     * The handler uses message code 0 only, as its single warm-up timeout.
     */
    private class MySensorPrepareHandler extends Handler {

        //record the start time when the sensor is prepared, to time out sensors
        private long prepareRecordTime = 0;

        public void prepare() {
            if (!hasStartedRecording) {
                //reset the prepare time
                prepareRecordTime = SystemClock.elapsedRealtime();
                // Location updates, sensor reconnects, BLE auto-connect (only on devices with BLE
                // support) and sensor data registration are all started together. The single
                // timeout below later shuts down the first three.
                locationManager.startLocationUpdates();
                hwSensorManager.reconnectSensors();

                if (systemFeatures.hasBleSupport()) {
                    deviceManagerWrapper.autoConnectToAvailableDevices(true);
                }
                sensorDataManager.startSensorDataRegistration();
                // scheduleTimeout removes any pending timeout first. Repeated prepare calls
                // therefore push the deadline to 60 s after the latest call instead of stacking
                // messages.
                scheduleTimeout();
            }
        }

        public void onRecordStarted(ActivityType activityType) {
            cancelTimeout();
            // Activities that are not location-aware release GPS once recording starts;
            // location-aware ones keep it running.
            if (!activityType.isLocationAware()) {
                locationManager.stopLocationUpdates();
            }
        }

        /**
         * Runs when the warm-up timeout fires and a recording has not started. It always posts
         * RecordManagerPrepareTimeoutEvent, but it only shuts down location, hardware sensors and
         * BLE auto-connect when at least SENSOR_WARMUP_TIMEOUT_MS has passed since the latest
         * prepare. For example, a prepare at elapsed 0 that fires at 60000 gives a duration of
         * 60000, which is 60000 or more, so the sensors stop. The else branch only logs and
         * schedules nothing further.
         */
        @Override
        public void handleMessage(Message msg) {
                if (!hasStartedRecording) {
                    eventBus.post(new RecordManagerPrepareTimeoutEvent());
                    long time = SystemClock.elapsedRealtime();
                    long duration = time - prepareRecordTime;
                    if (duration >= SENSOR_WARMUP_TIMEOUT_MS) {
                        MmfLogger.debug(TAG + " sensor prepare timeout. duration=" + duration);
                        locationManager.stopLocationUpdates();
                        hwSensorManager.disconnectAllSensors();
                        deviceManagerWrapper.cancelAutoConnect();
                    } else {
                        MmfLogger.debug(TAG + " sensor prepare extended. duration=" + duration);
                    }
                }
        }

        private void cancelTimeout() {
            // This removes every pending message with code 0, which is the only code this handler
            // sends.
            removeMessages(0);
        }

        private void scheduleTimeout() {
            cancelTimeout();
            sendEmptyMessageDelayed(0, SENSOR_WARMUP_TIMEOUT_MS);
        }

    }

	/**
	 * This task decides in onExecute whether recording may begin. Its onPostExecute then starts
	 * everything only when that decision was true.
	 */
	private class MyStartRecordingTask extends ExecutorTask<Void, Void, Boolean> {

		private RecordSettings recordSettings;
		private ActivityType activityType;

        private final boolean skipChecks;
        private final boolean skipDelay;

        private long systemTimeDiff;


        private MyStartRecordingTask(boolean skipChecks, boolean skipDelay) {
                this.skipChecks = skipChecks;
                this.skipDelay = skipDelay;
        }


		/**
		 * The checks run in a fixed order: GPS disabled, then power-save mode on API 21 and later,
		 * then clock skew. The first one that fails posts its dialog event and leaves the result
		 * false. Each check applies only to location-aware activity types and only when skipChecks
		 * is false. Clock example: NTP time 1000000 and device time 100000 give a difference of
		 * 900000, which is more than 600000, so SYSTEM_CLOCK_WRONG is posted.
		 */
		@Override
		protected Boolean onExecute(Void... params) {
			boolean startRecording = false;

			recordSettings = recordSettingsDao.getRecordSettings();
			activityType = activityTypeManagerHelper.getSelectedRecordActivityType();

			if (!skipChecks && activityType.isLocationAware() && !gpsStatusManager.isGpsEnabled()) {
                eventBus.postAsync(new DialogActionEvent(DialogActionEvent.Action.SHOW_NO_LOC_SERVICE));
			} else if (!skipChecks && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP &&
                        activityType.isLocationAware() && powerManager.isPowerSaveMode()) {
                eventBus.postAsync(new DialogActionEvent(DialogActionEvent.Action.POWER_SAVE_MODE));
            } else {
                // The difference is computed even when the checks are skipped, because
                // onPostExecute logs it.
                systemTimeDiff = ntpSystemTime.currentTimeMillis() - System.currentTimeMillis();
                if (!skipChecks && activityType.isLocationAware() &&
                        Math.abs(systemTimeDiff) > SYSTEM_CLOCK_DIFF_TOLERANCE_MS) {
                    eventBus.postAsync(new DialogActionEvent(DialogActionEvent.Action.SYSTEM_CLOCK_WRONG));
                } else {

                    // check for start delay
                    long delay = recordSettings.getDelayStartMs();
                    // A delay of zero or less starts recording at once. A positive delay, for
                    // example 5000, starts a 5000 ms count down and returns false; recording then
                    // begins from the count-down listener with both skip flags set.
                    if (skipDelay || delay <= 0) {
                        startRecording = true;
                    } else {
                        startCountDown(delay);
                    }
                }
			}

			return startRecording;
		}


		/**
		 * Nothing happens for a false result, so a refused or delayed start leaves all state
		 * unchanged.
		 */
		@Override
		protected void onPostExecute(Boolean result) {

			if (result) {
                // The flag is set before any collaborator starts, so stop and further start
                // requests see the recording as active from this point on.
                hasStartedRecording = true;
				User user = userManager.getCurrentUser();
				CalorieCalculator calorieCalculator = new CalorieCalculator(user, activityType, activityTypeManagerHelper);

				MmfLogger.info(
                        "START RECORDING: \n" +
                        "  appVersion=" + appConfig.getVersionName() + " " + appConfig.getVersionCode() + "\n" +
                        "  workoutActivity=" + (activityType != null ? activityType.getRef().getId() + " - " + activityType.getName() : "null") + "\n" +
                        "  user=" + (user != null ? user.getId() + " - " + user.getUsername() : "null") + "\n" +
                        "  liveTracking=" + UserInfo.getLiveTracking() + "\n" +
                        "  autoPause=" + UserInfo.getUserInfoDataBoolean("useAutoPause") + "\n" +
                        "  isAtlasGearSelected=" + deviceManagerWrapper.isAtlasGearSelected() + "\n" +
                        "  isAtlasConnected=" + deviceManagerWrapper.isConnected(HwSensorEnum.ATLAS) + "\n" +
                        "  ntpTime=" + NtpSystemTime.getInstance().hasNtpTime() + "\n" +
                        "  systemTimeDiff=" + systemTimeDiff + "\n" +
                        "  isLocationAware=" + activityType.isLocationAware() + "\n" +
                        "  isGpsEnabled=" + gpsStatusManager.isGpsEnabled() + "\n" +
                        "  isPowerSaveMode=" + (Build.VERSION.SDK_INT >= 21 && powerManager.isPowerSaveMode()) + "\n" +
                        "  gpsStatusEvent=" + gpsStatusManager.getGpsStatus());

                // A record local id is created before the collaborators start.
                PendingWorkoutManager.createRecordLocalId();

                // The location state is set to match the activity type. onRecordStarted then
                // cancels the warm-up timeout so it cannot shut sensors down during the recording.
                if (activityType.isLocationAware()) {
                    locationManager.startLocationUpdates();
                } else {
                    locationManager.stopLocationUpdates();
                }
                sensorPrepareHandler.onRecordStarted(activityType);
				recordTimer.onStartWorkout(calorieCalculator);
				statsDataManager.onStartRoute(activityType);
				sensorDataManager.startSensorDataRegistration();
				voiceFeedbackManager.onStartWorkout();
                socialRecordManager.onStartWorkout();
                notificationManager.onStartWorkout();
                recordLiveTrackingManager.createLiveTracker();


				// RecordService is started only after every collaborator has been told the workout
				// began.
				Intent recordServiceIntent = new Intent(context, RecordService.class);
				context.startService(recordServiceIntent);

                // Start analytics run in a separate task, since building their dimensions reads
                // voice settings on a background thread.
                new MyStartRecordAnalyticsTask(recordSettings,activityType).execute();

				// Because && binds tighter than ||, the speedOverride user flag alone makes isBike
				// true. For example, a running activity type with speedOverride set still posts
				// RecordStartedEvent(true).
				boolean isBike = false;
				if (activityType != null && activityTypeManagerHelper.isBike(activityType)
						|| UserInfo.getUserInfoDataBoolean("speedOverride")) {
					isBike = true;
				}
				eventBus.post(new RecordStartedEvent(isBike));
			}
		}
	}

    /**
     * The task ignores its execute parameters and uses the settings and activity type captured by
     * its constructor.
     */
    private class MyStartRecordAnalyticsTask extends ExecutorTask<ActivityType,Void,Void> {
        private RecordSettings recordSettings;
        private ActivityType activityType;

        public MyStartRecordAnalyticsTask(final RecordSettings recordSettings, final ActivityType activityType) {
            this.recordSettings = recordSettings;
            this.activityType = activityType;
        }
        @Override
        protected Void onExecute(ActivityType... params) {
            analytics.trackStartWorkout(buildTrackStartWorkoutDimensions(activityType), RecordManager.class.getName());
            if(UserInfo.getLiveTracking()) {
                analytics.trackGenericEvent(AnalyticsManager.EventCategory.RECORD_WORKOUT, "Record Live Tracking", "Enabled", getClass().getName());
            } else {
                analytics.trackGenericEvent(AnalyticsManager.EventCategory.RECORD_WORKOUT, "Record Live Tracking", "Disabled", getClass().getName());
            }
            if(UserInfo.getUserInfoDataBoolean("useAutoPause")){
                analytics.trackGenericEvent(AnalyticsManager.EventCategory.RECORD_WORKOUT, "Auto Pause", "Enabled", getClass().getName());
            } else {
                analytics.trackGenericEvent(AnalyticsManager.EventCategory.RECORD_WORKOUT, "Auto Pause", "Disabled", getClass().getName());
            }
            // Track Delay Start analytics
            if (recordSettings.getDelayStartMs() != null && recordSettings.getDelayStartMs() != 0) {
                    analytics.trackGenericEvent(AnalyticsManager.EventCategory.RECORD_WORKOUT, "Delay Start", "Enabled", getClass().getName());
                } else {
                    analytics.trackGenericEvent(AnalyticsManager.EventCategory.RECORD_WORKOUT, "Delay Start", "Disabled", getClass().getName());
                }

            // Track workout with route analytics
            if (userRouteManager.getUserRouteId() != null) {
                analytics.trackGenericEvent(AnalyticsManager.EventCategory.RECORD_WORKOUT, "Workout With Route", userRouteManager.getUserRouteId().toString(), getClass().getName());
            } else {
                analytics.trackGenericEvent(AnalyticsManager.EventCategory.RECORD_WORKOUT, "Workout With Route", "No", getClass().getName());
            }

            return null;
        }

        // Builds the workout options summary sent with the start workout event
        private HashMap<String, Object> buildTrackStartWorkoutDimensions(final ActivityType activityType) {

            // This fails on the main thread, because the voice settings DAO is read just below.
            Utils.assertBackgroundThread();

            VoiceSettings voiceSettings = voiceSettingsDao.getVoiceSettings();

            HashMap<String, Object> dimensions = new HashMap<>();
            StringBuilder sb = new StringBuilder();

            if (UserInfo.getLiveTracking()) {
                sb.append("Record Live Tracking enabled | ");
            } else {
                sb.append("Record Live Tracking disabled | ");
            }

            if (voiceSettings.getFeedbackEnabled()) {
                sb.append("Voice Feedback enabled | ");
            } else {
                sb.append("Voice Feedback disabled | ");
            }

            // A missing useAutoPause value counts as disabled.
            if (UserInfo.getUserInfoDataBoolean("useAutoPause", false)) {
                sb.append("Auto Pause enabled | ");
            } else {
                sb.append("Auto Pause disabled | ");
            }

            if(recordSettings.isScreenOn()) {
                sb.append("Keep Screen On enabled | ");
            } else {
                sb.append("Keep Screen On disabled | ");
            }

            if (recordSettings.getDelayStartMs() != null) {
                sb.append("Delay Start enabled | ");
            } else {
                sb.append("Delay Start disabled | ");
            }

            if (voiceSettings.getCoachingEnabled()) {
                sb.append("Coaching enabled");
            } else {
                sb.append("Coaching disabled");
            }

            dimensions.put("workout-options", sb.toString());
            dimensions.put("label", activityType.getName());

            return dimensions;
        }
    }

	private class MyStopRecordingTask extends ExecutorTask <Void, Void, Void> {

		private ActivityType activityType;

		@Override
		protected Void onExecute(Void... params) {
			// Only the selected activity type is loaded off the main thread. All stop work happens
			// in onPostExecute.
			activityType = activityTypeManagerHelper.getSelectedRecordActivityType();

			return null;
		}



		@Override
		protected void onPostExecute(Void unused) {
            MmfLogger.info("STOP RECORDING");
			long recordTimeSecs = recordTimer.getTotalMsec() / 1000l;

			analytics.trackGenericEvent(AnalyticsManager.EventCategory.RECORD_WORKOUT, "Stop Workout", activityType.getName(), getClass().getName());
            // The GPS learn-more hint is flagged for location-aware workouts whose average point
            // usage is 50.0 or less.
            UserInfo.setUserInfoDataBoolean("showLearnMoreGps", activityType.isLocationAware() && statsDataManager.getPointUsageAverage() <= 50.0F);

			// The timer is stopped first. The workout info and photo URLs are then read while the
			// route is still open, before onStopRoute and reset run below.
			recordTimer.stopWorkout();

			WorkoutInfo workoutInfo = statsDataManager.createWorkoutInfo(activityType);
			String photoInfo = UserInfo.getUserInfoDataString("workoutPhotoUrls");

			hasStartedRecording = false;
			// prepare runs after the flag is cleared, so its not-recording guard passes and
			// sensors begin warming up again for the next workout.
			sensorPrepareHandler.prepare();
            recordTimer.reset();
            statsDataManager.onStopRoute();
            sensorDataManager.stopSensorDataRegistration();
			voiceFeedbackManager.onStopWorkout();
            socialRecordManager.onStopWorkout();
            notificationManager.onStopWorkout();
            recordLiveTrackingManager.deleteLiveTracker();

			Intent recordServiceIntent = new Intent(context, RecordService.class);
			context.stopService(recordServiceIntent);

			User user = userManager.getCurrentUser();
			PendingWorkout pendingWorkout = new PendingWorkout();
			pendingWorkout.setWorkoutInfo(workoutInfo);
			// A current user must exist here, since its id is read without a null check.
			pendingWorkout.setUserId(user.getId());
			pendingWorkout.setShareFacebook(UserInfo.getSocialPostOnFinish(SocialNetwork.FACEBOOK));
			pendingWorkout.setShareTwitter(UserInfo.getSocialPostOnFinish(SocialNetwork.TWITTER));
			pendingWorkout.setPhotoInfo(photoInfo);
			pendingWorkout.setSource(PendingWorkoutSource.RECORDER);
			pendingWorkout.setFatalError(false);
			pendingWorkout.setReady(false);

			// The finished workout is handed to PendingWorkoutManager with a callback. Only a
			// successful save posts RecordStoppedEvent.
			pendingWorkoutManager.createPendingWorkout(pendingWorkout, workoutInfo, new MyWorkoutRequestCallback());
            PendingWorkoutManager.createRecordLocalId();
			PhotoInfo.resetPhotoInfo();
            // Cleared before prepare so the warm-up timeout is scheduled, and cleared again here
            // once the finished workout has been handed to PendingWorkoutManager.
            hasStartedRecording = false;
		}

		/**
		 * On failure the callback only logs, so listeners waiting for RecordStoppedEvent are never
		 * told.
		 */
		protected class MyWorkoutRequestCallback implements PendingWorkoutManager.CreatePendingWorkoutCallback {
			@Override
			public void onSuccess() {
				RecordStoppedEvent event = new RecordStoppedEvent();
				eventBus.post(event);
			}

			@Override
			public void onFailed() {
				MmfLogger.error("Failed to Save after RecordManager.stopRecording.");
			}
		}
	}


	private class MyRecoverRecordingTask extends ExecutorTask <Void, Void, Void> {

		private ActivityType activityType;



		@Override
		protected Void onExecute(Void... params) {
			activityType = activityTypeManagerHelper.getSelectedRecordActivityType();
			return null;
		}


		@Override
		protected void onPostExecute(Void unused) {
            // Recovery follows the same steps as a start but uses the reconnect and recover entry
            // points instead of the start ones. It runs no checks, no count down and no start
            // analytics, and reports the recovery as an exception event.
            hasStartedRecording = true;
			MmfLogger.info("RECOVER RECORDING");

			MmfLogger.error("DeathRecoveryManager detected death. Restarting critical manager.");

			User user = userManager.getCurrentUser();
			CalorieCalculator calorieCalculator = new CalorieCalculator(user, activityType, activityTypeManagerHelper);

            // Location is set for the activity type and the warm-up timeout is cancelled, just as
            // on a normal start.
            if (activityType.isLocationAware()) {
                locationManager.startLocationUpdates();
            } else {
                locationManager.stopLocationUpdates();
            }
            sensorPrepareHandler.onRecordStarted(activityType);
			recordTimer.onRecoverWorkout(calorieCalculator);
			statsDataManager.reconnectStats();
            sensorDataManager.recoverSensorDataRegistration();

			voiceFeedbackManager.reconnect();
            socialRecordManager.reconnect();
            notificationManager.reconnect();
            recordLiveTrackingManager.recoverLiveTracker();

			Intent recordServiceIntent = new Intent(context, RecordService.class);
			context.startService(recordServiceIntent);

            analytics.trackException("App Recovered from crash during workout", null, false,getClass().getName());
		}
	}

	/**
	 * This listener feeds count-down events to the bus and turns the end of the count down into a
	 * start.
	 */
	private class MyCountDownTimerListener implements RecordTimer.CountDownTimerListener {

		@Override
		public void onCountDownStarted() {
			eventBus.postAsync(new CountDownStartEvent());
		}
        // Posts the time left and starts recording once the count down ends
		@Override
		public void onCountDownUpdate(long timeLeft) {
			eventBus.postAsync(new CountDownEvent(timeLeft));

			if (timeLeft <= 0) {
				// Both skip flags are set, so the checks already passed before the count down are
				// not repeated and no second count down starts. Every update at or below zero
				// calls this, and the start guard only blocks repeats after the first start has
				// completed its onPostExecute.
				startRecording(true, true);
			}
		}

	}

}
