/*
 * Connects workout recording with connected remote devices through the event bus. After init
 * registers this object, its subscribers turn recording, sensor, location and login events into
 * SendToRemote events, filled from the stored UserInfo stats. The remote methods work the other
 * way and drive RecordManager and RecordTimer. When recording stops, the callback receives the
 * not-ready pending workout, keeps it in mPendingWorkout and mWorkoutInfo and sends a stop
 * summary. A later remote save or discard consumes that pair and clears it. Start and
 * configuration payloads are built on an ExecutorTask.
 */
package com.velvadex.android.remote;

import android.content.Context;
import android.location.Location;

import com.velvadex.android.R;
import com.velvadex.android.activity.format.ActionToVerbFormat;
import com.velvadex.android.activity.format.RouteNameFormat;
import com.velvadex.android.activity.format.WorkoutNameFormat;
import com.velvadex.android.common.CalorieCalculator;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.common.RecordTimer;
import com.velvadex.android.common.Utils;
import com.velvadex.android.config.qualifier.ForApplication;
import com.velvadex.android.dal.ExecutorTask;
import com.velvadex.android.dal.workouts.PendingWorkout;
import com.velvadex.android.dal.workouts.WorkoutInfo;
import com.velvadex.android.dal.workouts.WorkoutManager;
import com.velvadex.android.dal.workouts.pending.ActivityTypeManagerHelper;
import com.velvadex.android.dal.workouts.pending.PendingWorkoutManager;
import com.velvadex.android.event.EventBus;
import com.velvadex.android.event.type.BikeCadenceEvent;
import com.velvadex.android.event.type.BikePowerEvent;
import com.velvadex.android.event.type.DistanceEvent;
import com.velvadex.android.event.type.DurationEvent;
import com.velvadex.android.event.type.GpsStatusEvent;
import com.velvadex.android.event.type.HeartRateEvent;
import com.velvadex.android.event.type.LoginEvent;
import com.velvadex.android.event.type.LogoutEvent;
import com.velvadex.android.event.type.PaceSpeedEvent;
import com.velvadex.android.event.type.PreferSpeedEvent;
import com.velvadex.android.event.type.RawLocationEvent;
import com.velvadex.android.event.type.RecordDiscardEvent;
import com.velvadex.android.event.type.RecordPausedEvent;
import com.velvadex.android.event.type.RecordResumedEvent;
import com.velvadex.android.event.type.RecordSavedEvent;
import com.velvadex.android.event.type.RecordStartedEvent;
import com.velvadex.android.event.type.RecordStoppedEvent;
import com.velvadex.android.event.type.RouteLocationEvent;
import com.velvadex.android.event.type.RunCadenceEvent;
import com.velvadex.android.record.RecordManager;
import com.velvadex.android.remote.events.DialogActionEvent;
import com.velvadex.android.remote.events.UpdateWatchIconEvent;
import com.velvadex.android.remote.events.remote.SendToRemoteAppStateEvent;
import com.velvadex.android.remote.events.remote.SendToRemoteAvgSpeedEvent;
import com.velvadex.android.remote.events.remote.SendToRemoteCadenceEvent;
import com.velvadex.android.remote.events.remote.SendToRemoteCaloriesEvent;
import com.velvadex.android.remote.events.remote.SendToRemoteConfigEvent;
import com.velvadex.android.remote.events.remote.SendToRemoteDiscardEvent;
import com.velvadex.android.remote.events.remote.SendToRemoteDistanceEvent;
import com.velvadex.android.remote.events.remote.SendToRemoteGpsStatusWarningEvent;
import com.velvadex.android.remote.events.remote.SendToRemoteHeartRateEvent;
import com.velvadex.android.remote.events.remote.SendToRemoteLocServStatEvent;
import com.velvadex.android.remote.events.remote.SendToRemoteMetricChangedEvent;
import com.velvadex.android.remote.events.remote.SendToRemotePauseEvent;
import com.velvadex.android.remote.events.remote.SendToRemotePowerEvent;
import com.velvadex.android.remote.events.remote.SendToRemoteRawLocationEvent;
import com.velvadex.android.remote.events.remote.SendToRemoteResumeEvent;
import com.velvadex.android.remote.events.remote.SendToRemoteRouteLocationEvent;
import com.velvadex.android.remote.events.remote.SendToRemoteSaveEvent;
import com.velvadex.android.remote.events.remote.SendToRemoteSpeedEvent;
import com.velvadex.android.remote.events.remote.SendToRemoteStartEvent;
import com.velvadex.android.remote.events.remote.SendToRemoteStopEvent;
import com.velvadex.android.remote.events.remote.SendToRemoteTimeEvent;
import com.velvadex.android.sensor.HwSensorController;
import com.velvadex.android.sensor.HwSensorType;
import com.velvadex.android.storage.UserInfo;
import com.velvadex.android.user.UserAgeUtil;
import com.squareup.otto.Subscribe;
import com.ua.zenvenix.MeasurementSystem;
import com.ua.zenvenix.activitytype.ActivityType;
import com.ua.zenvenix.premium.user.UserManager;
import com.ua.zenvenix.user.User;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class RemoteManager {
    private static final String TAG = "RemoteManager";

    /**
     * Stat types that can be sent to the remote device: bike based cadence,
     * run based cadence, or power.
     */
    private static final String CADENCE_BIKE_DATA = "cadence_bike_data";
    private static final String CADENCE_RUN_DATA = "cadence_run_data";
    /**
     * Compared with equals in onCadenceOrPowerEvent; bike and run cadence read the same stored
     * values, and any other string sends nothing.
     */
    private static final String POWER_DATA = "power_data";

    /**
     * Used here only to read the em-dash string resource that marks an empty reading in the stored
     * stats.
     */
    @ForApplication
    @Inject Context mContext;

    @Inject RecordTimer mRecordTimer;
    @Inject RecordManager mRecordManager;
    @Inject PendingWorkoutManager mPendingWorkoutManager;
    @Inject EventBus mEventBus;
    @Inject HwSensorController mHwSensorController;
    @Inject RouteNameFormat mRouteNameFormat;
    @Inject WorkoutNameFormat mWorkoutNameFormat;
    @Inject WorkoutManager mWorkoutManager;
    @Inject ActivityTypeManagerHelper activityTypeManagerHelper;
    @Inject UserManager mUserManager;
    @Inject ActionToVerbFormat actionToVerbFormat;

    /**
     * Created once in registerEventHandlers and reused for every stop, so it stays null until init
     * has run.
     */
    private MyNotReadyPendingWorkoutCallback mMyIncompletePendingSaveCallback;
    /**
     * Set only by MyNotReadyPendingWorkoutCallback after a stop; remoteSavedWorkout and
     * remoteDiscardedWorkout act on what the last stop left here, then clear it.
     */
    private PendingWorkout mPendingWorkout;

    /**
     * Always set and cleared together with mPendingWorkout; it holds that pending workout's
     * WorkoutInfo.
     */
    private WorkoutInfo mWorkoutInfo;

    /**
     * Makes init idempotent, so the bus registers this object only once however often init is
     * called.
     */
    private boolean initilized = false;

    /**
     * Each connect adds one and each disconnect subtracts one; for example, two connects and one
     * disconnect leave 1, and isWatchConnected is then true.
     */
    private int numberOfRemoteDevices = 0;

    public void init() {
    	MmfLogger.debug("RemoteManager init()");
    	if (!initilized) {
    		initilized = true;
    		// Registration also creates the stop callback, so init must run before any
    		// RecordStoppedEvent arrives.
    		registerEventHandlers();
    	}
    }

    public void remoteDeviceConnected() {
        numberOfRemoteDevices++;
        // Posts the icon update on every change, letting whatever draws the watch icon read
        // isWatchConnected again.
        mEventBus.postAsync(new UpdateWatchIconEvent());
    }

    public void remoteDeviceDisconnected() {
        numberOfRemoteDevices--;
        mEventBus.postAsync(new UpdateWatchIconEvent());
    }

    public boolean isWatchConnected() {
        return numberOfRemoteDevices > 0;
    }

    protected void registerEventHandlers() {
        mEventBus.registerAsync(this);
        if (mMyIncompletePendingSaveCallback == null) {
            mMyIncompletePendingSaveCallback = new MyNotReadyPendingWorkoutCallback();
        }
    }

    public void startRecordingService() {
    	MmfLogger.debug("RemoteManager startWorkoutService");
        // Only prepares the recorder; recording starts later through startRecording.
        mRecordManager.prepareRecord();
    }

    protected void onStartWorkout(boolean speed) {
    	MmfLogger.debug("RemoteManager ++ onStartWorkout ++");
        // we could block, start this on a background thread
        new MyStartOrConfigureTask(true).execute();
    }

    protected void onPauseWorkout() {
    	MmfLogger.debug("RemoteManager ++ onPauseWorkout ++");
        // Must be called on the UI thread; the pause is only forwarded to the remote.
        Utils.assertUiThread();
        mEventBus.postAsync(new SendToRemotePauseEvent());
    }

    protected void onResumeWorkout() {
    	MmfLogger.debug("RemoteManager ++ onResumeWorkout ++");
        Utils.assertUiThread();
        mEventBus.postAsync(new SendToRemoteResumeEvent());
    }

    public void onStopWorkout(WorkoutInfo workoutInfo) {
    	MmfLogger.debug("RemoteManager ++ onStopWorkout ++");
        if (workoutInfo == null) {
            // No stopped workout was found: the remote still learns of the stop, without totals.
            mEventBus.postAsync(new SendToRemoteStopEvent(false, 0, false, 0, 0d, 0, 0));
            return;
        }
    	Double distance = workoutInfo.getDistanceMeters();
    	boolean hasHeartRate = mHwSensorController.isDataUpdateTypeSupported(HwSensorType.HEART_RATE);
		// A missing time taken counts as 0.
		int time = workoutInfo.getTimeTaken()!=null ? workoutInfo.getTimeTaken().intValue() : 0;
		// Multiplies the time taken by 1000; for example, 90 becomes 90000, which is sent as the
		// event's duration value.
		long seconds = time * 1000;
		// Converts the stored miles-per-hour average to meters per second; getAvgSpeed must not be
		// null, since it is unboxed here.
		double avgSpeed = Utils.milesPerHourToMetersPerSecond(workoutInfo.getAvgSpeed().floatValue());
    	
    	User user = mUserManager.getCurrentUser();
    	boolean hasUserData = CalorieCalculator.hasRequiredUserData(user);
    	
    	// Both stay 0 unless a heart-rate sensor is supported or the user has enough data for
    	// calories; the matching flags travel with them in the event.
    	int hr = 0;
    	int cal = 0;
    	
    	if(hasHeartRate){
    		hr = workoutInfo.getAvgHr();
    	}
    	
    	if(hasUserData){
    		cal = workoutInfo.getCaloriesBurned();
    	}
    	
        // Only this full path asserts the UI thread; the null branch above posts without that
        // check.
        Utils.assertUiThread();
        mEventBus.postAsync(new SendToRemoteStopEvent(hasHeartRate, hr, hasUserData, cal, distance, seconds, avgSpeed));
    }

    public void onRecordSave() {
    	MmfLogger.debug("RemoteManager onRecordSave");
        mEventBus.postAsync(new SendToRemoteSaveEvent());
    }

    public void onRecordDiscard() {
    	MmfLogger.debug("RemoteManager onRecordDiscard");
        mEventBus.postAsync(new SendToRemoteDiscardEvent());
    }

    public void remoteStartedWorkout() {
    	MmfLogger.debug("RemoteManager remoteStartedWorkout");
        // Passes false, while remoteStartWithOrWithoutGps passes true; the two remote starts
        // differ only in that argument.
        mRecordManager.startRecording(false);
    }

    /**
     * Starts recording on request of the remote device, with or without GPS.
     */
    public void remoteStartWithOrWithoutGps() {
        MmfLogger.debug("RemoteManager remoteStartWithOrWithoutGps");
        mRecordManager.startRecording(true);
    }

    public void pauseOrResumeSwitch() {
        // The timer's paused state picks the action, so repeated presses alternate between resume
        // and pause.
        if (mRecordTimer.isPaused()) {
            remoteResumedWorkout();
        } else {
            remotePausedWorkout();
        }
    }

    public void remotePausedWorkout() {
    	MmfLogger.debug("RemoteManager remotePausedWorkout");
    	mRecordTimer.pauseByUser();
    }

    public void remoteResumedWorkout() {
    	MmfLogger.debug("RemoteManager remoteResumedWorkout");
        // An auto-pause is ended with autoPauseOverride, and a user pause with resumeByUser.
        if (mRecordTimer.isPausedByAutoPaused()) {
            mRecordTimer.autoPauseOverride();
        } else {
            mRecordTimer.resumeByUser();
        }
    }

    public void remoteStoppedWorkout() {
    	MmfLogger.debug("RemoteManager remoteStoppedWorkout");
        mRecordManager.stopRecording();
    }

    public void remoteDiscardedWorkout() {
    	MmfLogger.debug("RemoteManager remoteDiscardedWorkout");
        // Deletes the pending save only if a stop left one here, then clears both fields so a
        // later save finds nothing.
        if (mPendingWorkout != null) {
            mPendingWorkoutManager.deletePendingSave(mPendingWorkout, null);
            mPendingWorkout = null;
            mWorkoutInfo = null;
        }
        // Posted even when nothing was pending; onRecordDiscardEvent in this class picks it up and
        // sends SendToRemoteDiscardEvent back to the remote.
        mEventBus.postAsync(new RecordDiscardEvent());
    }

    public void remoteSavedWorkout() {
    	MmfLogger.debug("RemoteManager remoteSavedWorkout");
        // Without a stopped workout from the callback, a save does nothing and posts no event.
        if (mPendingWorkout == null || mWorkoutInfo == null) {
            return;
        }
        // The past-tense workout name and the present-tense route name are derived from the info
        // before the workout is marked ready and stored.
        mWorkoutInfo.setName(mWorkoutNameFormat.getNamePastTense(mWorkoutInfo));
        mWorkoutInfo.setRouteName(mRouteNameFormat.getNamePresentTense(mWorkoutInfo));
        mPendingWorkout.setReady(true);
        mPendingWorkoutManager.createPendingWorkout(mPendingWorkout, mWorkoutInfo, null);
        // Cleared after storing, so a second save or a discard cannot act on the same workout.
        mPendingWorkout = null;
        mWorkoutInfo = null;
        // onRecordSaveEvent in this class receives this and sends SendToRemoteSaveEvent to the
        // remote.
        mEventBus.postAsync(new RecordSavedEvent(true));
    }

    /**
     * Tells the remote device whether the GPS is locked.
     */
    public void sendGpsStatusWarning(boolean hasFix) {
        Utils.assertUiThread();
        mEventBus.postAsync(new SendToRemoteGpsStatusWarningEvent(hasFix));
    }

    public void sendLocServicesStatusEvent() {
        Utils.assertUiThread();
        mEventBus.postAsync(new SendToRemoteLocServStatEvent());
    }

    public void onTimeEvent() {
        // The calorie total goes out with every time update, ahead of the elapsed milliseconds.
        int totalCalories = UserInfo.getUserInfoDataInt("totalCalories");
        onCaloriesEvent(totalCalories);
        mEventBus.postAsync(new SendToRemoteTimeEvent(mRecordTimer.getTotalMsec()));
    }

    private void onLoggedInChanged() {
        mEventBus.postAsync(new SendToRemoteAppStateEvent());
    }

    private void onCaloriesEvent(int totalCalories) {
        mEventBus.postAsync(new SendToRemoteCaloriesEvent(totalCalories));
    }

    public void onDistanceEvent() {
        float distanceMeters = UserInfo.getUserInfoDataFloat("totalDistanceMeters");
        mEventBus.postAsync(new SendToRemoteDistanceEvent(distanceMeters));
    }

    private void onSpeedEvent() {
        float speedCur = UserInfo.getUserInfoDataFloat("dmCurSpeed");
        float speedAvg = UserInfo.getUserInfoDataFloat("dmAvgSpeed");
        float speedMax = UserInfo.getUserInfoDataFloat("dmMaxSpeed");
        mEventBus.postAsync(new SendToRemoteSpeedEvent(speedCur, speedAvg, speedMax));
        // The average speed is also posted on its own, in addition to being part of the combined
        // speed event.
        mEventBus.postAsync(new SendToRemoteAvgSpeedEvent(speedAvg));
    }

    private void onRouteLocationEvent(Location location) {
        // Route points carry only latitude and longitude; raw points below also carry accuracy.
        mEventBus.postAsync(new SendToRemoteRouteLocationEvent(location.getLatitude(), location.getLongitude()));
    }

    private void onRawLocationEvent(Location location) {
        mEventBus.postAsync(new SendToRemoteRawLocationEvent(location.getLatitude(), location.getLongitude(),
                location.getAccuracy()));
    }

    private void onHeartRateEvent() {
        User user = mUserManager.getCurrentUser();
        // Without a current user no heart-rate event is sent at all.
        if(user==null){
            MmfLogger.info("User Is Null onHearRateEvent");
            return;
        }
        String symbol = mContext.getResources().getString(R.string.emDash);
        int age;
        if(user.getBirthdate() != null){
            age = UserAgeUtil.getUserAge(user);
        } else {
        	// default age when the birthdate is unknown
            age = 35;
        }

        // The estimated maximum is used only to pick the zone; the event carries the recorded
        // maximum read below.
        int maxHeartRate = (int) (208 - (.7 * age));

        String currentHeartRateString = UserInfo.getUserInfoDataString("intHeartRate");
        int currentHeartRate = 0;
        // A null, empty, em-dash or unparsable value leaves the reading at 0; the two readings
        // below follow the same rule.
        if (currentHeartRateString != null && !currentHeartRateString.isEmpty() && !currentHeartRateString.equals(symbol)) {
            try {
                currentHeartRate = Integer.valueOf(currentHeartRateString);
            } catch (NumberFormatException nfe) {
                MmfLogger.error("RemoteManager The string is not a valid int.", nfe);
            }
        }

        String avgHeartRateString = UserInfo.getUserInfoDataString("avgHeartRate");
        int avgHeartRate = 0;
        if (avgHeartRateString != null && !avgHeartRateString.isEmpty() && !avgHeartRateString.equals(symbol)) {
            try {
                avgHeartRate = Integer.valueOf(avgHeartRateString);
            } catch (NumberFormatException nfe) {
                MmfLogger.error("RemoteManager The string is not a valid int. ", nfe);
            }
        }

        String maxHeartRateString = UserInfo.getUserInfoDataString("maxHeartRate");
        int maxHeartRateL = 0;
        if (maxHeartRateString != null && !maxHeartRateString.isEmpty() && !maxHeartRateString.equals(symbol)) {
            try {
                maxHeartRateL = Integer.valueOf(maxHeartRateString);
            } catch (NumberFormatException nfe) {
                MmfLogger.error("RemoteManager The string is not a valid int. ", nfe);
            }
        }

        // The zone comes from the current rate divided by the estimated maximum; for example, 150
        // / 183 = 0.82 lands in zone 4, and a current rate of 0 gives zone 1.
        double heartRateRatio = (double) currentHeartRate / (double) maxHeartRate;
        int heartZone = 0;
        if (heartRateRatio <= .6) {
            heartZone = 1;
        } else if (heartRateRatio <= .7) {
            heartZone = 2;
        } else if (heartRateRatio <= .8) {
            heartZone = 3;
        } else if (heartRateRatio <= .9) {
            heartZone = 4;
        } else {
            heartZone = 5;
        }

        // maxHeartRateL is the recorded maximum from UserInfo, not the estimate computed above.
        mEventBus.postAsync(new SendToRemoteHeartRateEvent(currentHeartRate, avgHeartRate, maxHeartRateL, heartZone));
    }

    /**
     * Sends the current configuration to the remote device if the user is logged in.
     */
    public void onConfigured() {
    	// Only authenticated users get a configuration push; the task reads the current user's
    	// measurement settings.
    	if( mUserManager.isAuthenticated() ){
    		new MyStartOrConfigureTask(false).execute();
    	} else {
    		MmfLogger.info("RemoteManager: User not logged in. Ignoring remote configure.");
    	}
    }

    public void onCadenceOrPowerEvent(String sensorType) {
        String symbol = mContext.getResources().getString(R.string.emDash);
        // Cadence is read straight as ints, while power below is parsed from strings with the
        // em-dash and parse-failure rules of the heart-rate readings.
        if (sensorType.equals(CADENCE_BIKE_DATA) || sensorType.equals(CADENCE_RUN_DATA)) {
            int currentCadence = UserInfo.getUserInfoDataInt("intCadenceRate");
            int avgCadence = UserInfo.getUserInfoDataInt("avgCadenceRate");
            int maxCadence = UserInfo.getUserInfoDataInt("maxCadenceRate");
            mEventBus.postAsync(new SendToRemoteCadenceEvent(currentCadence, avgCadence, maxCadence));
        } else if (sensorType.equals(POWER_DATA)) {
            String currentPowerString = UserInfo.getUserInfoDataString("intPowerRate");
            int currentPower = 0;
            if (currentPowerString != null && !currentPowerString.isEmpty() && !currentPowerString.equals(symbol)) {
                try {
                    currentPower = Integer.valueOf(currentPowerString);
                } catch (NumberFormatException nfe) {
                    MmfLogger.error("RemoteManager The string is not a valid int.", nfe);
                }
            }

            String avgPowerString = UserInfo.getUserInfoDataString("avgPowerRate");
            int avgPower = 0;
            if (avgPowerString != null && !avgPowerString.isEmpty() && !avgPowerString.equals(symbol)) {
                try {
                    avgPower = Integer.valueOf(avgPowerString);
                } catch (NumberFormatException nfe) {
                    MmfLogger.error("RemoteManager The string is not a valid int.", nfe);
                }
            }

            String maxPowerString = UserInfo.getUserInfoDataString("maxPowerRate");
            int maxPower = 0;
            if (maxPowerString != null && !maxPowerString.isEmpty() && !maxPowerString.equals(symbol)) {
                try {
                    maxPower = Integer.valueOf(maxPowerString);
                } catch (NumberFormatException nfe) {
                    MmfLogger.error("RemoteManager The string is not a valid int.", nfe);
                }
            }
            mEventBus.postAsync(new SendToRemotePowerEvent(currentPower, avgPower, maxPower));
        }
    }

    public void forceUpgrade(Integer versionCode) {
    }

    public void updateAllData() {
        // Pushes a full snapshot: bike-keyed cadence, power, heart rate, distance, speed, and
        // time, which also sends calories.
        onCadenceOrPowerEvent(CADENCE_BIKE_DATA);
        onCadenceOrPowerEvent(POWER_DATA);
        onHeartRateEvent();
        onDistanceEvent();
        onSpeedEvent();
        onTimeEvent();
    }

    @Subscribe
    public void onRecordSaveEvent(RecordSavedEvent event) {
        // The subscribers below only adapt bus events to the sending methods above.
        onRecordSave();
    }

    @Subscribe
    public void onRecordDiscardEvent(RecordDiscardEvent event) {
        onRecordDiscard();
    }

    @Subscribe
    public void onDialogActionEvent(DialogActionEvent event) {
        DialogActionEvent.Action action = event.getAction();
        // Only the no-location-service dialog action is forwarded; all other actions are ignored.
        if(action == DialogActionEvent.Action.SHOW_NO_LOC_SERVICE) {
            sendLocServicesStatusEvent();
        } 
    }
    
    @Subscribe 
    public void handleMetricChangeEvent(SendToRemoteMetricChangedEvent mMCE) {
        // Metric changes and speed-preference changes both resend the full configuration through
        // onConfigured.
        onConfigured();
    }
    
    @Subscribe
    public void onPreferSpeedEvent(PreferSpeedEvent event) {
        onConfigured();
    }
    
    @Subscribe
    public void onLogoutEvent(LogoutEvent event) {
    	// Login and logout both send the same app-state event.
    	onLoggedInChanged();
	}

    @Subscribe
    public void onLoginEvent(LoginEvent event) {
    	onLoggedInChanged();
	}

    @Subscribe
    public void onRecordStartedEvent(RecordStartedEvent recordResumedEvent) {
        onStartWorkout(recordResumedEvent.isSpeed());
    }

    @Subscribe
    public void onRecordPausedEvent(RecordPausedEvent event) {
        onPauseWorkout();
    }

    @Subscribe
    public void onRecordResumedEvent(RecordResumedEvent recordResumedEvent) {
        onResumeWorkout();
    }

    @Subscribe
    public void onRecordStoppedEvent(RecordStoppedEvent recordStoppedEvent) {
        // The callback receives the result; it stores the not-ready pending workout and sends the
        // stop summary, and relies on init having created it.
        mPendingWorkoutManager.getNotReadyPendingWorkout(mMyIncompletePendingSaveCallback);
    }

    @Subscribe
    public void onGpsStatusEvent(GpsStatusEvent event) {
        // only report the fix while no workout is being recorded
        if (event.isGpsFix()) {
        	if(!mRecordTimer.isRecordingWorkout()){
        		sendGpsStatusWarning(true);
        	}
        }
    }

    @Subscribe
    public void onDurationEvent(DurationEvent event) {
        // Each duration tick also resends the calorie total, through onTimeEvent.
        onTimeEvent();
    }

    @Subscribe
    public void onDistanceEvent(DistanceEvent event) {
        onDistanceEvent();
    }

    @Subscribe
    public void onPaceSpeedEvent(PaceSpeedEvent event) {
        onSpeedEvent();
    }

    @Subscribe
    public void onHeartRateEvent(HeartRateEvent event) {
        onHeartRateEvent();
    }

    @Subscribe
    public void onBikeCadenceEvent(BikeCadenceEvent onBikeCadenceEvent) {
        onCadenceOrPowerEvent(CADENCE_BIKE_DATA);
    }

    @Subscribe
    public void onRunCadenceEvent(RunCadenceEvent onRunCadenceEvent) {
        onCadenceOrPowerEvent(CADENCE_RUN_DATA);
    }

    @Subscribe
    public void onBikePowerEvent(BikePowerEvent onBikePowerEvent) {
        onCadenceOrPowerEvent(POWER_DATA);
    }

    @Subscribe
    public void onRouteLocationEvent(RouteLocationEvent event) {
        onRouteLocationEvent(event.getCurrentLocation());
    }

    @Subscribe
    public void onRawLocationEvent(RawLocationEvent event) {
        onRawLocationEvent(event.getLocation());
    }

    /**
     * Task that sends either the start or the configuration event to the
     * remote device.
     */
    private class MyStartOrConfigureTask extends ExecutorTask<Void, Void, Void>{
    	/**
    	 * Picks which event the task posts; the payload is the same either way.
    	 */
    	private boolean sendStartEvent = false;
    	
		private MyStartOrConfigureTask(boolean sendStartEvent) {
			super();
			this.sendStartEvent = sendStartEvent;
		}

		@Override
		protected Void onExecute(Void... params) {
	        User user = mUserManager.getCurrentUser();
	        ActivityType activityType = activityTypeManagerHelper.getSelectedRecordActivityType();
			// Assumes a current user and a selected activity type, since both are dereferenced
			// without checks.
			MeasurementSystem measurementSystem = user.getDisplayMeasurementSystem();
			// HYBRID counts as metric for the remote.
			boolean isMetric = measurementSystem == MeasurementSystem.METRIC || measurementSystem == MeasurementSystem.HYBRID;
			boolean hasHeartRate = mHwSensorController.isDataUpdateTypeSupported(HwSensorType.HEART_RATE);
			boolean hasUserData = CalorieCalculator.hasRequiredUserData(user);
			// Speed is preferred when the stored override is set or the activity type is a bike
			// type.
			boolean preferSpeed = UserInfo.getUserInfoDataBoolean("speedOverride") || activityTypeManagerHelper.isBike(activityType);
			String actionVerb = actionToVerbFormat.getPresentTenseVerb(activityType);
			if(sendStartEvent){
	        	mEventBus.postAsync(new SendToRemoteStartEvent(isMetric, hasHeartRate, hasUserData, preferSpeed, activityType.isLocationAware(),actionVerb,activityType.getName()));
			} else {
		        mEventBus.postAsync(new SendToRemoteConfigEvent(isMetric, hasHeartRate, hasUserData, preferSpeed, activityType.isLocationAware(),actionVerb,activityType.getName()));
			}
			return null;
		}
    	
    }

    /**
     * Receives the not yet ready pending workout and reports the stopped
     * workout to the remote device.
     */
    public class MyNotReadyPendingWorkoutCallback implements PendingWorkoutManager.GetNotReadyPendingWorkoutCallback {
        @Override
        public void onDataReceived(PendingWorkout data) {
            // A missing pending workout clears the stored pair and still reports the stop, with no
            // totals.
            if (data == null) {
                // should not have happened, we should have found a PendingSave
            	MmfLogger.warn("RecordFinishFragment did not find any incomplete PendingSave");
                mPendingWorkout = null;
                mWorkoutInfo = null;
                onStopWorkout(null);
            } else {
                mPendingWorkout = data;
                // Kept so a later remote save or discard can act on this workout.
                mWorkoutInfo = mPendingWorkout.getWorkoutInfo();
                onStopWorkout(mWorkoutInfo);
            }
        }

        @Override
        public void onDataError(int errorCode) {
            MmfLogger.error("MyIncompletePendingSaveCallback Failed to load. code=" + errorCode);
            // A load error is handled like a missing workout: the stored pair is cleared and an
            // empty stop is sent.
            mPendingWorkout = null;
            mWorkoutInfo = null;
            onStopWorkout(null);
        }
    }
}
