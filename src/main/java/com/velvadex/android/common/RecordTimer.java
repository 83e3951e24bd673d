package com.velvadex.android.common;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.velvadex.android.event.EventBus;
import com.velvadex.android.event.type.DurationEvent;
import com.velvadex.android.event.type.RecordPausedEvent;
import com.velvadex.android.event.type.RecordResumedEvent;
import com.velvadex.android.storage.UserInfo;
import com.velvadex.android.time.NtpSystemTime;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The workout clock. While a workout records it posts a DurationEvent every second and keeps
 * UserInfo "totalCalories" current. Its state lives in UserInfo under the KeysHolder keys, so a
 * recording outlives the process and is picked up by onRecoverWorkout:
 * "actualStartTimeMsec"/"recordWorkoutStartTime" hold the start, and "startTimeMsec" the moving
 * start, i.e. the start pushed later by every finished pause, so that now - moving start is the
 * active time. Times are NTP-corrected. Also runs the start-delay count down. Main thread only.
 */
@Singleton
public class RecordTimer {
    private static final long TICK_MS = 1000;

    @Inject
    EventBus eventBus;
    @Inject
    NtpSystemTime ntpSystemTime;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable durationTick = new MyDurationTick();
    private final Runnable countDownTick = new MyCountDownTick();

    private CalorieCalculator calorieCalculator;
    /** End of a stopped workout, so its total holds until reset. */
    private long stopTimeMsec;

    private CountDownTimerListener countDownListener;
    private long countDownEndElapsed;
    private boolean isCountingDown = false;

    /**
     * Count down progress: started once, then an update about every second with the time left;
     * the last update is at or below zero.
     */
    public interface CountDownTimerListener {
        void onCountDownStarted();

        void onCountDownUpdate(long timeLeft);
    }

    @Inject
    public RecordTimer() {
    }

    /**
     * Starts a new recording now: unpaused, no calories yet.
     */
    public void onStartWorkout(CalorieCalculator calorieCalculator) {
        long now = now();
        UserInfo.setUserInfoDataLong(KeysHolder.recordWorkoutStartTime, now);
        UserInfo.setUserInfoDataLong(KeysHolder.actualStartTimeMsec, now);
        UserInfo.setUserInfoDataLong(KeysHolder.movingStartTimeMsec, now);
        UserInfo.setUserInfoDataBoolean(KeysHolder.isUserPaused, false);
        UserInfo.setUserInfoDataBoolean(KeysHolder.isAutoPaused, false);
        UserInfo.setUserInfoDataBoolean(KeysHolder.autoPauseOverride, false);
        UserInfo.setUserInfoDataLong(KeysHolder.pauseTime, 0);
        UserInfo.setUserInfoDataInt("totalCalories", 0);
        UserInfo.setUserInfoDataBoolean(KeysHolder.isRecordingWorkout, true);
        stopTimeMsec = 0;
        this.calorieCalculator = calorieCalculator;
        startTicking();
    }

    /**
     * Continues the stored recording after the process died, keeping its start, pause state and
     * active time.
     */
    public void onRecoverWorkout(CalorieCalculator calorieCalculator) {
        this.calorieCalculator = calorieCalculator;
        stopTimeMsec = 0;
        UserInfo.setUserInfoDataBoolean(KeysHolder.isRecordingWorkout, true);
        startTicking();
    }

    /**
     * Ends the recording. The total stays readable, frozen at this moment (or at the pause), until
     * reset.
     */
    public void stopWorkout() {
        handler.removeCallbacks(durationTick);
        stopTimeMsec = now();
        updateCalories();
        UserInfo.setUserInfoDataBoolean(KeysHolder.isRecordingWorkout, false);
    }

    /** Clears the stored recording state; the total reads 0 again. */
    public void reset() {
        handler.removeCallbacks(durationTick);
        calorieCalculator = null;
        stopTimeMsec = 0;
        UserInfo.removeUserInfoData(KeysHolder.recordWorkoutStartTime);
        UserInfo.removeUserInfoData(KeysHolder.actualStartTimeMsec);
        UserInfo.removeUserInfoData(KeysHolder.movingStartTimeMsec);
        UserInfo.removeUserInfoData(KeysHolder.isUserPaused);
        UserInfo.removeUserInfoData(KeysHolder.isAutoPaused);
        UserInfo.removeUserInfoData(KeysHolder.autoPauseOverride);
        UserInfo.removeUserInfoData(KeysHolder.pauseTime);
        UserInfo.setUserInfoDataInt("totalCalories", 0);
        UserInfo.setUserInfoDataBoolean(KeysHolder.isRecordingWorkout, false);
    }

    public boolean isRecordingWorkout() {
        return UserInfo.getUserInfoDataBoolean(KeysHolder.isRecordingWorkout);
    }

    /** Paused by the user or by auto pause. */
    public boolean isPaused() {
        return UserInfo.getUserInfoDataBoolean(KeysHolder.isUserPaused) || isPausedByAutoPaused();
    }

    public boolean isPausedByAutoPaused() {
        return UserInfo.getUserInfoDataBoolean(KeysHolder.isAutoPaused);
    }

    /**
     * Active time of the current (or just stopped) recording in ms: time since the moving start,
     * up to now, the pause or the stop. 0 when none.
     */
    public long getTotalMsec() {
        long movingStart = UserInfo.getUserInfoDataLong(KeysHolder.movingStartTimeMsec);
        if (movingStart == 0) {
            return 0;
        }
        long end;
        if (isPaused()) {
            end = UserInfo.getUserInfoDataLong(KeysHolder.pauseTime);
        } else if (isRecordingWorkout()) {
            end = now();
        } else {
            end = stopTimeMsec;
        }
        return Math.max(0, end - movingStart);
    }

    /** Pauses a running recording and posts RecordPausedEvent; ignored otherwise. */
    public void pauseByUser() {
        if (!isRecordingWorkout() || UserInfo.getUserInfoDataBoolean(KeysHolder.isUserPaused)) {
            return;
        }
        // Already auto paused: the pause started then, so its time is kept.
        if (!isPausedByAutoPaused()) {
            UserInfo.setUserInfoDataLong(KeysHolder.pauseTime, now());
        }
        UserInfo.setUserInfoDataBoolean(KeysHolder.isUserPaused, true);
        eventBus.post(new RecordPausedEvent());
    }

    /** Ends a user pause and posts RecordResumedEvent; ignored when not paused by the user. */
    public void resumeByUser() {
        if (!isRecordingWorkout() || !UserInfo.getUserInfoDataBoolean(KeysHolder.isUserPaused)) {
            return;
        }
        UserInfo.setUserInfoDataBoolean(KeysHolder.isUserPaused, false);
        if (!isPausedByAutoPaused()) {
            endPause();
        }
        eventBus.post(new RecordResumedEvent());
    }

    /**
     * The user resumes an auto pause: the recording runs again and stays unpaused by auto pause
     * until the next start (UserInfo "autoPauseOverride").
     */
    public void autoPauseOverride() {
        if (!isRecordingWorkout() || !isPausedByAutoPaused()) {
            return;
        }
        UserInfo.setUserInfoDataBoolean(KeysHolder.autoPauseOverride, true);
        UserInfo.setUserInfoDataBoolean(KeysHolder.isAutoPaused, false);
        UserInfo.setUserInfoDataBoolean(KeysHolder.isUserPaused, false);
        endPause();
        eventBus.post(new RecordResumedEvent());
    }

    /**
     * Counts down time ms, then ends with an update at or below zero. Replaces a running count
     * down.
     */
    public void startCountDown(long time, CountDownTimerListener listener) {
        handler.removeCallbacks(countDownTick);
        countDownListener = listener;
        countDownEndElapsed = SystemClock.elapsedRealtime() + time;
        isCountingDown = true;
        listener.onCountDownStarted();
        handler.postDelayed(countDownTick, Math.min(TICK_MS, Math.max(0, time)));
    }

    /** Cancels the count down; its listener hears nothing more. */
    public void stopCountDown() {
        handler.removeCallbacks(countDownTick);
        isCountingDown = false;
        countDownListener = null;
    }

    /** Time left in the count down in ms; 0 when none runs. */
    public long getCountDownTime() {
        if (!isCountingDown) {
            return 0;
        }
        return Math.max(0, countDownEndElapsed - SystemClock.elapsedRealtime());
    }

    /** The pause is over: the moving start moves later by its length. */
    private void endPause() {
        long pauseTime = UserInfo.getUserInfoDataLong(KeysHolder.pauseTime);
        long movingStart = UserInfo.getUserInfoDataLong(KeysHolder.movingStartTimeMsec);
        if (pauseTime > 0) {
            UserInfo.setUserInfoDataLong(KeysHolder.movingStartTimeMsec, movingStart + (now() - pauseTime));
        }
        UserInfo.setUserInfoDataLong(KeysHolder.pauseTime, 0);
    }

    private void startTicking() {
        handler.removeCallbacks(durationTick);
        handler.postDelayed(durationTick, TICK_MS);
    }

    private void updateCalories() {
        if (calorieCalculator != null) {
            UserInfo.setUserInfoDataInt("totalCalories", calorieCalculator.getCalories(getTotalMsec()));
        }
    }

    private long now() {
        return ntpSystemTime.currentTimeMillis();
    }

    private class MyDurationTick implements Runnable {
        @Override
        public void run() {
            if (isRecordingWorkout()) {
                updateCalories();
                eventBus.post(new DurationEvent());
                handler.postDelayed(this, TICK_MS);
            }
        }
    }

    private class MyCountDownTick implements Runnable {
        @Override
        public void run() {
            CountDownTimerListener listener = countDownListener;
            if (!isCountingDown || listener == null) {
                return;
            }
            long timeLeft = countDownEndElapsed - SystemClock.elapsedRealtime();
            if (timeLeft <= 0) {
                isCountingDown = false;
                countDownListener = null;
            } else {
                handler.postDelayed(this, Math.min(TICK_MS, timeLeft));
            }
            listener.onCountDownUpdate(timeLeft);
        }
    }
}
