/*
 * Drives RecordTimer with an EventBus owned by the test, which subscribes itself so that duration,
 * pause and resume events land in the events list in arrival order. setUp sets the static
 * application context and initialises MmfLogger and UserInfo before the timer is built, then
 * assigns eventBus and ntpSystemTime straight into its fields. tearDown resets the timer and
 * clears UserInfo, so recording state saved by one test does not carry into the next. Wall-clock
 * totals are measured with real sleeps, while ticks and the count down advance only when
 * ShadowLooper moves the main looper forward.
 */
package com.velvadex.android.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.squareup.otto.Subscribe;
import com.velvadex.android.config.BaseApplication;
import com.velvadex.android.event.EventBus;
import com.velvadex.android.event.type.DurationEvent;
import com.velvadex.android.event.type.RecordPausedEvent;
import com.velvadex.android.event.type.RecordResumedEvent;
import com.velvadex.android.storage.UserInfo;
import com.velvadex.android.time.NtpSystemTime;
import com.ua.zenvenix.user.UserImpl;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The workout clock's rules: only unpaused time counts, a stopped total holds until reset, pauses
 * and resumes are announced, a recording survives the process through UserInfo (and its calories
 * follow the active time), and the start-delay count down ends with an update at or below zero.
 */
@RunWith(RobolectricTestRunner.class)
public class RecordTimerTest {

    private RecordTimer recordTimer;
    /**
     * JUnit makes a new test instance for each test, so this list starts empty every time.
     */
    private final List<Object> events = new ArrayList<>();

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        BaseApplication.context = app;
        MmfLogger.init(app);
        UserInfo.init();
        EventBus eventBus = new EventBus();
        // Registers this test, so its @Subscribe methods receive what the timer posts.
        eventBus.register(this);
        recordTimer = new RecordTimer();
        recordTimer.eventBus = eventBus;
        // The timer's collaborators are plain fields, assigned here rather than passed to the
        // constructor.
        recordTimer.ntpSystemTime = NtpSystemTime.getInstance();
    }

    @After
    public void tearDown() {
        recordTimer.reset();
        // Clears what the recording saved, such as the recording flag and start times, so the next
        // test starts idle.
        UserInfo.testResetAll();
    }

    @Subscribe
    public void onDuration(DurationEvent event) {
        events.add(event);
    }

    @Subscribe
    public void onPaused(RecordPausedEvent event) {
        events.add(event);
    }

    @Subscribe
    public void onResumed(RecordResumedEvent event) {
        events.add(event);
    }

    @Test
    public void pausedTimeIsLeftOutAndAStoppedTotalHoldsUntilReset() throws Exception {
        assertFalse(recordTimer.isRecordingWorkout());
        assertEquals(0, recordTimer.getTotalMsec());

        recordTimer.onStartWorkout(null);
        assertTrue(recordTimer.isRecordingWorkout());
        Thread.sleep(200);
        recordTimer.pauseByUser();
        // A second pause is absorbed: the events list ends with one pause and one resume only.
        recordTimer.pauseByUser();
        assertTrue(recordTimer.isPaused());
        long atPause = recordTimer.getTotalMsec();
        Thread.sleep(300);
        // The total does not grow while paused.
        assertEquals(atPause, recordTimer.getTotalMsec());
        recordTimer.resumeByUser();
        assertFalse(recordTimer.isPaused());
        Thread.sleep(200);
        recordTimer.stopWorkout();
        assertFalse(recordTimer.isRecordingWorkout());

        long total = recordTimer.getTotalMsec();
        // 200 ms before the pause plus 200 ms after is 400. Counting the 300 ms pause would make
        // 700, so the 650 bound leaves room for scheduling delay but still rules the pause in.
        assertTrue("total " + total, total >= 400 && total < 650);
        // The moving start the voice feedback reads moved on by the pause.
        long movingStart = UserInfo.getUserInfoDataLong(KeysHolder.movingStartTimeMsec);
        long actualStart = UserInfo.getUserInfoDataLong(KeysHolder.actualStartTimeMsec);
        // The moving start is pushed forward by the time spent paused, which here is at least 300
        // ms.
        assertTrue(movingStart - actualStart >= 300);
        Thread.sleep(100);
        // Once stopped, the total stays fixed even as time passes.
        assertEquals(total, recordTimer.getTotalMsec());
        // The main looper is never advanced in this test, and only the pause and the resume
        // arrive.
        assertEquals(2, events.size());
        assertTrue(events.get(0) instanceof RecordPausedEvent);
        assertTrue(events.get(1) instanceof RecordResumedEvent);

        // reset clears both the stopped total and the pause state.
        recordTimer.reset();
        assertEquals(0, recordTimer.getTotalMsec());
        assertFalse(recordTimer.isPaused());
    }

    @Test
    public void aRecoveredWorkoutKeepsItsTimeTicksAndCountsCalories() {
        // What a recording left in UserInfo an hour ago, auto paused when the process died.
        long now = NtpSystemTime.getInstance().currentTimeMillis();
        // These entries mirror the keys the timer writes: recording since an hour ago, auto paused
        // at the current time.
        UserInfo.setUserInfoDataBoolean(KeysHolder.isRecordingWorkout, true);
        UserInfo.setUserInfoDataLong(KeysHolder.actualStartTimeMsec, now - 3600000L);
        UserInfo.setUserInfoDataLong(KeysHolder.movingStartTimeMsec, now - 3600000L);
        UserInfo.setUserInfoDataBoolean(KeysHolder.isAutoPaused, true);
        UserInfo.setUserInfoDataLong(KeysHolder.pauseTime, now);

        UserImpl user = new UserImpl();
        user.setWeight(70.0);
        // A weight is enough for calorie data, while a user with none is rejected.
        assertTrue(CalorieCalculator.hasRequiredUserData(user));
        assertFalse(CalorieCalculator.hasRequiredUserData(new UserImpl()));
        // Recovery reads the saved UserInfo state and brings back the auto pause.
        recordTimer.onRecoverWorkout(new CalorieCalculator(user, null, null));
        assertTrue(recordTimer.isPausedByAutoPaused());
        // A user resume does not end an auto pause; the override does.
        recordTimer.resumeByUser();
        assertTrue(recordTimer.isPaused());
        recordTimer.autoPauseOverride();
        assertFalse(recordTimer.isPaused());
        // The override is also saved in UserInfo.
        assertTrue(UserInfo.getUserInfoDataBoolean(KeysHolder.autoPauseOverride));

        // Three seconds of looper time produce three DurationEvents, one per second.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        long ticks = events.stream().filter(e -> e instanceof DurationEvent).count();
        assertEquals(3, ticks);
        long total = recordTimer.getTotalMsec();
        // Started an hour ago and paused only at "now", so the total is an hour plus the few
        // milliseconds of real time the test took.
        assertTrue("total " + total, total >= 3600000L && total < 3605000L);
        // 5 MET (no activity type) x 70 kg x 1 h.
        assertEquals(350, UserInfo.getUserInfoDataInt("totalCalories"));
    }

    @Test
    public void countDownEndsWithAnUpdateAtOrBelowZero() {
        final List<Long> updates = new ArrayList<>();
        final int[] started = new int[1];
        // 2500 ms, with an update due each second.
        recordTimer.startCountDown(2500, new RecordTimer.CountDownTimerListener() {
            @Override
            public void onCountDownStarted() {
                started[0]++;
            }

            @Override
            public void onCountDownUpdate(long timeLeft) {
                updates.add(timeLeft);
            }
        });
        // onCountDownStarted runs right away, before the looper is advanced.
        assertEquals(1, started[0]);
        assertEquals(2500, recordTimer.getCountDownTime());
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // Two seconds in, updates at 1500 and 500 have fired, leaving 500.
        assertEquals(500, recordTimer.getCountDownTime());
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals(3, updates.size());
        // 2500 - 1000 = 1500, then 500 after the next second.
        assertEquals(1500L, (long) updates.get(0));
        assertEquals(500L, (long) updates.get(1));
        // The third update is 500 - 1000 = -500. The count down stops there: five more seconds add
        // nothing, and the remaining time reads 0, not negative.
        assertTrue(updates.get(2) <= 0);
        assertEquals(0, recordTimer.getCountDownTime());

        // A stopped count down says nothing more.
        recordTimer.startCountDown(2500, new RecordTimer.CountDownTimerListener() {
            @Override
            public void onCountDownStarted() {
            }

            @Override
            public void onCountDownUpdate(long timeLeft) {
                updates.add(timeLeft);
            }
        });
        // Stopped before its first second ends, so this second count down never adds an update.
        recordTimer.stopCountDown();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals(3, updates.size());
    }
}
