package com.velvadex.android.common;

import android.location.Location;

import com.velvadex.android.dal.routes.UserRoutePreferenceManager;
import com.velvadex.android.dal.workouts.WorkoutInfo;
import com.velvadex.android.dal.workouts.WorkoutManager;
import com.velvadex.android.dal.workouts.pending.PendingWorkoutManager;
import com.velvadex.android.dal.workouts.timeseries.TimeSeries;
import com.velvadex.android.event.EventBus;
import com.velvadex.android.event.type.DistanceEvent;
import com.velvadex.android.event.type.PaceSpeedEvent;
import com.velvadex.android.event.type.RawLocationEvent;
import com.velvadex.android.event.type.RouteLocationEvent;
import com.velvadex.android.sensor.gps.LocationAccuracyGrade;
import com.velvadex.android.storage.UserInfo;
import com.squareup.otto.Subscribe;
import com.ua.zenvenix.activitytype.ActivityType;

import java.util.Date;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The route statistics of the recording. While a workout records (and is not paused) each location
 * fix is counted; a fix of at least FAIR accuracy (50 m) is used: it extends the distance, is
 * stored in the record time series and posted as RouteLocationEvent, DistanceEvent and
 * PaceSpeedEvent. The totals live in UserInfo ("totalDistanceMeters"; "dmCurSpeed", "dmAvgSpeed",
 * "dmMaxSpeed" in m/s), so a recovered recording carries on from them. At the stop the totals
 * become the workout's WorkoutInfo.
 */
@Singleton
public class StatsDataManager {
    private static final String CUR_SPEED = "dmCurSpeed";
    private static final String AVG_SPEED = "dmAvgSpeed";
    private static final String MAX_SPEED = "dmMaxSpeed";
    private static final String POINTS_TOTAL = "statsPointsTotal";
    private static final String POINTS_USED = "statsPointsUsed";

    @Inject
    EventBus eventBus;
    @Inject
    RecordTimer recordTimer;
    @Inject
    WorkoutManager workoutManager;
    @Inject
    UserRoutePreferenceManager userRouteManager;

    private boolean isEventBusRegistered = false;
    /** The last used fix; null at the start and after a pause, so no distance spans a gap. */
    private Location lastLocation;

    @Inject
    public StatsDataManager() {
    }

    /** Starts the statistics of a new recording from zero. */
    public void onStartRoute(ActivityType activityType) {
        UserInfo.setUserInfoDataFloat(KeysHolder.totalDistanceMeters, 0f);
        UserInfo.setUserInfoDataFloat(CUR_SPEED, 0f);
        UserInfo.setUserInfoDataFloat(AVG_SPEED, 0f);
        UserInfo.setUserInfoDataFloat(MAX_SPEED, 0f);
        UserInfo.setUserInfoDataInt(POINTS_TOTAL, 0);
        UserInfo.setUserInfoDataInt(POINTS_USED, 0);
        lastLocation = null;
        register();
    }

    /** Carries on with the stored statistics of a recovered recording. */
    public void reconnectStats() {
        lastLocation = null;
        register();
    }

    public void onStopRoute() {
        if (isEventBusRegistered) {
            eventBus.unregister(this);
            isEventBusRegistered = false;
        }
        lastLocation = null;
    }

    /**
     * The share of the recording's location fixes good enough to use, in percent (0 with none).
     */
    public float getPointUsageAverage() {
        int total = UserInfo.getUserInfoDataInt(POINTS_TOTAL);
        if (total <= 0) {
            return 0f;
        }
        return 100f * UserInfo.getUserInfoDataInt(POINTS_USED) / total;
    }

    /**
     * The finished recording as a WorkoutInfo under the record local id: activity type, start, active
     * time, distance, average and maximum speed (mph), average heart rate, calories and the picked route.
     */
    public WorkoutInfo createWorkoutInfo(ActivityType activityType) {
        WorkoutInfo workoutInfo = new WorkoutInfo();
        workoutInfo.setLocalId(PendingWorkoutManager.getRecordLocalId());
        if (activityType != null) {
            workoutInfo.setName(activityType.getName());
            workoutInfo.setActivityTypeId(activityType.getRef().getId());
        }
        workoutInfo.setStartDate(new Date(UserInfo.getUserInfoDataLong(KeysHolder.actualStartTimeMsec)));
        int timeTakenSec = (int) (recordTimer.getTotalMsec() / 1000L);
        workoutInfo.setTimeTaken(timeTakenSec);
        double distance = UserInfo.getUserInfoDataFloat(KeysHolder.totalDistanceMeters);
        workoutInfo.setDistanceMeters(distance);
        double avgSpeed = timeTakenSec > 0 ? distance / timeTakenSec : 0d;
        workoutInfo.setAvgSpeed(Utils.metersPerSecondToMilesPerHour(avgSpeed));
        workoutInfo.setMaxSpeed(Utils.metersPerSecondToMilesPerHour(UserInfo.getUserInfoDataFloat(MAX_SPEED)));
        int avgHr = (int) Utils.strToLong(UserInfo.getUserInfoDataString(KeysHolder.avgHeartRate));
        if (avgHr > 0) {
            workoutInfo.setAvgHr(avgHr);
        }
        workoutInfo.setCaloriesBurned(UserInfo.getUserInfoDataInt("totalCalories"));
        workoutInfo.setRouteId(userRouteManager.getUserRouteId());
        workoutInfo.setUpdateDate(new Date());
        return workoutInfo;
    }

    private void register() {
        if (!isEventBusRegistered) {
            eventBus.register(this);
            isEventBusRegistered = true;
        }
    }

    @Subscribe
    public void onRawLocationEvent(RawLocationEvent event) {
        Location location = event.getLocation();
        if (location == null || !recordTimer.isRecordingWorkout()) {
            return;
        }
        if (recordTimer.isPaused()) {
            lastLocation = null;
            return;
        }
        UserInfo.setUserInfoDataInt(POINTS_TOTAL, UserInfo.getUserInfoDataInt(POINTS_TOTAL) + 1);
        float accuracy = location.hasAccuracy() ? location.getAccuracy() : 0f;
        if (LocationAccuracyGrade.fromAccuracy(accuracy).compareTo(LocationAccuracyGrade.FAIR) < 0) {
            return;
        }
        UserInfo.setUserInfoDataInt(POINTS_USED, UserInfo.getUserInfoDataInt(POINTS_USED) + 1);

        float distance = UserInfo.getUserInfoDataFloat(KeysHolder.totalDistanceMeters);
        float curSpeed = location.hasSpeed() ? location.getSpeed() : 0f;
        if (lastLocation != null) {
            float step = lastLocation.distanceTo(location);
            distance += step;
            long stepMs = location.getTime() - lastLocation.getTime();
            if (!location.hasSpeed() && stepMs > 0) {
                curSpeed = step * 1000f / stepMs;
            }
        }
        long totalMsec = recordTimer.getTotalMsec();
        float avgSpeed = totalMsec > 0 ? distance * 1000f / totalMsec : 0f;
        UserInfo.setUserInfoDataFloat(KeysHolder.totalDistanceMeters, distance);
        UserInfo.setUserInfoDataFloat(CUR_SPEED, curSpeed);
        UserInfo.setUserInfoDataFloat(AVG_SPEED, avgSpeed);
        UserInfo.setUserInfoDataFloat(MAX_SPEED, Math.max(curSpeed, UserInfo.getUserInfoDataFloat(MAX_SPEED)));

        workoutManager.addTimeSeries(new TimeSeries(PendingWorkoutManager.getRecordLocalId(), location.getTime(),
                totalMsec, (double) distance, Utils.metersPerSecondToMilesPerHour(curSpeed), null, null, null, null,
                null, location));

        Location previous = lastLocation;
        lastLocation = location;
        eventBus.post(new RouteLocationEvent(previous, location));
        eventBus.post(new DistanceEvent());
        eventBus.post(new PaceSpeedEvent());
    }
}
