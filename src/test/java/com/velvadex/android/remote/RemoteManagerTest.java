/*
 * Tests RemoteManager between the recorder and a remote display, with every collaborator replaced
 * by a stub. The recorder-side stubs append a short label to calls for each action, and the
 * RemoteDisplay subscriber appends each event it receives to sent. The pending-workout stub stores
 * the callback RemoteManager passes in. The tests then deliver a stopped workout, or a failure,
 * through that callback at the moment they choose. Because Otto dispatches by event type, only the
 * types RemoteDisplay subscribes to can appear in sent.
 */
package com.velvadex.android.remote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.google.gson.Gson;
import com.squareup.otto.Subscribe;
import com.velvadex.android.activity.format.ActionToVerbFormat;
import com.velvadex.android.activity.format.RouteNameFormat;
import com.velvadex.android.activity.format.WorkoutNameFormat;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.common.RecordTimer;
import com.velvadex.android.config.BaseApplication;
import com.velvadex.android.dal.workouts.PendingWorkout;
import com.velvadex.android.dal.workouts.WorkoutInfo;
import com.velvadex.android.dal.workouts.pending.ActivityTypeManagerHelper;
import com.velvadex.android.dal.workouts.pending.PendingWorkoutManager;
import com.velvadex.android.event.EventBus;
import com.velvadex.android.event.type.AbstractEvent;
import com.velvadex.android.event.type.DurationEvent;
import com.velvadex.android.event.type.HeartRateEvent;
import com.velvadex.android.event.type.RecordPausedEvent;
import com.velvadex.android.event.type.RecordStartedEvent;
import com.velvadex.android.event.type.RecordStoppedEvent;
import com.velvadex.android.record.RecordManager;
import com.velvadex.android.remote.events.UpdateWatchIconEvent;
import com.velvadex.android.remote.events.remote.SendToRemoteCaloriesEvent;
import com.velvadex.android.remote.events.remote.SendToRemoteDiscardEvent;
import com.velvadex.android.remote.events.remote.SendToRemoteHeartRateEvent;
import com.velvadex.android.remote.events.remote.SendToRemotePauseEvent;
import com.velvadex.android.remote.events.remote.SendToRemoteSaveEvent;
import com.velvadex.android.remote.events.remote.SendToRemoteStartEvent;
import com.velvadex.android.remote.events.remote.SendToRemoteStopEvent;
import com.velvadex.android.remote.events.remote.SendToRemoteTimeEvent;
import com.velvadex.android.sensor.HwSensorController;
import com.velvadex.android.storage.UserInfo;
import com.ua.zenvenix.MeasurementSystem;
import com.ua.zenvenix.activitytype.ActivityType;
import com.ua.zenvenix.premium.user.UserManager;
import com.ua.zenvenix.user.User;
import com.ua.zenvenix.user.UserImpl;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * RemoteManager as the recorder and a remote display use it: workout events on the bus become
 * SendToRemote* events for the display, and the display's buttons drive the recording.
 */
@RunWith(RobolectricTestRunner.class)
public class RemoteManagerTest {

    private EventBus eventBus;
    private RemoteManager manager;
    private final List<AbstractEvent> sent = new ArrayList<AbstractEvent>();
    /**
     * Labels such as "pause" or "save ready=true name=..." recorded by the stubs, in call order.
     */
    private final List<String> calls = new ArrayList<String>();
    /**
     * Stays null until RemoteManager asks for the not-ready pending workout, which the tests
     * trigger with a RecordStoppedEvent.
     */
    private PendingWorkoutManager.GetNotReadyPendingWorkoutCallback pendingCallback;
    /**
     * Read by the timer stub's isPaused(), so pauseOrResumeSwitch can be steered towards pause or
     * resume.
     */
    private boolean paused;

    /** Stands for the remote display's side of the bus. */
    public class RemoteDisplay {
        @Subscribe public void on(SendToRemoteStartEvent e) { sent.add(e); }
        @Subscribe public void on(SendToRemotePauseEvent e) { sent.add(e); }
        @Subscribe public void on(SendToRemoteStopEvent e) { sent.add(e); }
        @Subscribe public void on(SendToRemoteSaveEvent e) { sent.add(e); }
        @Subscribe public void on(SendToRemoteDiscardEvent e) { sent.add(e); }
        @Subscribe public void on(SendToRemoteTimeEvent e) { sent.add(e); }
        @Subscribe public void on(SendToRemoteCaloriesEvent e) { sent.add(e); }
        @Subscribe public void on(SendToRemoteHeartRateEvent e) { sent.add(e); }
        @Subscribe public void on(UpdateWatchIconEvent e) { sent.add(e); }
    }

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        MmfLogger.init(app);
        BaseApplication.context = app;
        UserInfo.testSetInstance(null);
        eventBus = new EventBus();
        // The display is registered before init(), so anything RemoteManager posts while
        // initializing is recorded.
        eventBus.register(new RemoteDisplay());

        manager = new RemoteManager();
        manager.mContext = app;
        manager.mEventBus = eventBus;
        manager.mHwSensorController = new HwSensorController(app);
        // The timer reports a fixed 754000 ms (12 min 34 s), which the tick test expects in
        // SendToRemoteTimeEvent.
        manager.mRecordTimer = new RecordTimer() {
            @Override
            public boolean isPaused() {
                return paused;
            }

            @Override
            public void pauseByUser() {
                calls.add("pause");
            }

            @Override
            public void resumeByUser() {
                calls.add("resume");
            }

            @Override
            public long getTotalMsec() {
                return 754000L;
            }
        };
        manager.mRecordManager = new RecordManager() {
            @Override
            public void startRecording(boolean skipChecks) {
                calls.add("start skipChecks=" + skipChecks);
            }

            @Override
            public void stopRecording() {
                calls.add("stop");
            }
        };
        // createPendingWorkout records the workout's ready flag and the name it was given.
        // deletePendingSave records only whether a workout was passed, and
        // getNotReadyPendingWorkout keeps the callback and returns no retriever.
        manager.mPendingWorkoutManager = new PendingWorkoutManager() {
            @Override
            public void createPendingWorkout(PendingWorkout pendingWorkout, WorkoutInfo workoutInfo, CreatePendingWorkoutCallback callback) {
                calls.add("save ready=" + pendingWorkout.isReady() + " name=" + workoutInfo.getName());
            }

            @Override
            public void deletePendingSave(PendingWorkout pendingWorkout, DeletePendingWorkoutCallback callback) {
                calls.add("delete " + (pendingWorkout != null));
            }

            @Override
            public com.velvadex.android.dal.Retriever<?, ?, ?> getNotReadyPendingWorkout(GetNotReadyPendingWorkoutCallback callback) {
                pendingCallback = callback;
                return null;
            }
        };
        // Built from JSON so the activity's name and its location_aware flag hold known values;
        // both are checked on the start event.
        final ActivityType run = new Gson().fromJson("{\"name\":\"Run\",\"location_aware\":true}", ActivityType.class);
        manager.activityTypeManagerHelper = new ActivityTypeManagerHelper() {
            @Override
            public ActivityType getSelectedRecordActivityType() {
                return run;
            }

            @Override
            public boolean isBike(ActivityType activityType) {
                return false;
            }
        };
        manager.actionToVerbFormat = new ActionToVerbFormat() {
            @Override
            public String getPresentTenseVerb(ActivityType activityType) {
                return "Running";
            }
        };
        manager.mWorkoutNameFormat = new WorkoutNameFormat() {
            @Override
            public String getNamePastTense(WorkoutInfo workoutInfo) {
                return "Ran 5 km";
            }
        };
        manager.mRouteNameFormat = new RouteNameFormat() {
            @Override
            public String getNamePresentTense(WorkoutInfo workoutInfo) {
                return "Route";
            }
        };
        // The user's metric measurement system is what the start event's isMetric is expected to
        // reflect.
        final User user = new UserImpl();
        user.setDisplayMeasurementSystem(MeasurementSystem.METRIC);
        // Only getCurrentUser and isAuthenticated are answered. Every other UserManager method
        // returns null, which throws NullPointerException for any method with a primitive return
        // type.
        manager.mUserManager = (UserManager) Proxy.newProxyInstance(UserManager.class.getClassLoader(),
                new Class<?>[]{UserManager.class}, new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) {
                        if (method.getName().equals("getCurrentUser")) {
                            return user;
                        }
                        return method.getName().equals("isAuthenticated") ? Boolean.TRUE : null;
                    }
                });
        // Initialized before settling, so whatever init() posts or loads is finished before a test
        // starts.
        manager.init();
        settle();
    }

    @After
    public void tearDown() {
        UserInfo.testResetAll();
    }

    /** Runs main-thread work and lets background tasks finish. */
    private void settle() {
        // 20 rounds of idling with a 10 ms sleep each, roughly 200 ms in all.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * getDeclaredField looks only at the event's own class, so a field declared in a superclass
     * throws NoSuchFieldException.
     */
    private static Object field(Object event, String name) throws Exception {
        Field field = event.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(event);
    }

    /**
     * Maps recorded events to their getEventName() values, which the assertions compare with the
     * simple class names.
     */
    private List<String> sentNames() {
        List<String> names = new ArrayList<String>();
        for (AbstractEvent event : sent) {
            names.add(event.getEventName());
        }
        return names;
    }

    /**
     * A stopped workout of 5000 m over 1500 s, with zero heart rate and calories. The stop event
     * should turn 1500 s into 1500 × 1000 = 1500000 ms.
     */
    private PendingWorkout stoppedWorkout() {
        return new Gson().fromJson("{\"workoutInfo\":{\"distanceMeters\":5000.0,\"timeTaken\":1500,"
                + "\"avgSpeed\":7.5,\"avgHr\":0,\"caloriesBurned\":0}}", PendingWorkout.class);
    }

    /**
     * A recording's start, pause, ticks and heart rate reach the display: the start carries the
     * display configuration, each tick the calories and time, each heart-rate reading the zone
     * of 208 - 0.7 x age (age 35 when the birthdate is unknown).
     */
    @Test
    public void mirrorsTheRecordingToTheDisplay() throws Exception {
        // The start is settled on its own, so its SendToRemoteStartEvent is recorded before the
        // events that follow.
        eventBus.post(new RecordStartedEvent(false));
        settle();
        eventBus.post(new RecordPausedEvent());
        // The calorie total is stored before the tick, and the tick reads it into the calories
        // event.
        UserInfo.setUserInfoDataInt("totalCalories", 88);
        eventBus.post(new DurationEvent());
        // Heart rate is stored as a string and read back when the HeartRateEvent arrives.
        UserInfo.setUserInfoDataString("intHeartRate", "150");
        eventBus.post(new HeartRateEvent());
        UserInfo.setUserInfoDataString("intHeartRate", "128");
        eventBus.post(new HeartRateEvent());
        settle();

        // A single DurationEvent yields two display events, calories first and then time.
        assertEquals(Arrays.asList("SendToRemoteStartEvent", "SendToRemotePauseEvent", "SendToRemoteCaloriesEvent",
                "SendToRemoteTimeEvent", "SendToRemoteHeartRateEvent", "SendToRemoteHeartRateEvent"), sentNames());
        AbstractEvent start = sent.get(0);
        assertEquals(true, field(start, "isMetric"));
        assertEquals(false, field(start, "hasHeartRate"));
        assertEquals(false, field(start, "preferSpeed"));
        assertEquals(true, field(start, "locationAware"));
        assertEquals("Running", field(start, "actionVerb"));
        assertEquals("Run", field(start, "activityName"));
        assertEquals(88, field(sent.get(2), "calories"));
        assertEquals(754000L, field(sent.get(3), "totalMsec"));
        // Maximum 183: 150 is 82 % (zone 4), 128 is 70 % (zone 2, upper bounds inclusive).
        assertEquals(4, field(sent.get(4), "heartZone"));
        // The raw reading is passed through alongside its zone.
        assertEquals(150, field(sent.get(4), "currentHeartRate"));
        assertEquals(2, field(sent.get(5), "heartZone"));
    }

    /**
     * The display's buttons: start, the pause/resume switch and stop drive the recorder; after the
     * stop the display gets the totals, and save or discard acts on the stopped workout once.
     */
    @Test
    public void displayButtonsControlTheRecording() throws Exception {
        // Connecting is expected to post only UpdateWatchIconEvent, which is the first entry in
        // sent.
        manager.remoteDeviceConnected();
        assertTrue(manager.isWatchConnected());
        manager.remoteStartedWorkout();
        // paused is still false here, so this switch pauses; after paused becomes true, the next
        // switch resumes.
        manager.pauseOrResumeSwitch();
        paused = true;
        manager.pauseOrResumeSwitch();
        manager.remoteStoppedWorkout();
        // The stop makes RemoteManager request the not-ready pending workout, which fills
        // pendingCallback for the next line.
        eventBus.post(new RecordStoppedEvent());
        pendingCallback.onDataReceived(stoppedWorkout());
        // The saved workout is marked ready and named through WorkoutNameFormat.
        manager.remoteSavedWorkout();
        settle();

        assertEquals(Arrays.asList("start skipChecks=false", "pause", "resume", "stop", "save ready=true name=Ran 5 km"), calls);
        // The remote start and the pause switches post nothing to the display in this flow; only
        // the icon update, the stop totals and the save confirmation do.
        assertEquals(Arrays.asList("UpdateWatchIconEvent", "SendToRemoteStopEvent", "SendToRemoteSaveEvent"), sentNames());
        AbstractEvent stop = sent.get(1);
        assertEquals(5000.0, field(stop, "distanceMeters"));
        assertEquals(1500000L, field(stop, "totalMsec"));

        // After the save, a discard finds no workout to act on, so no delete call is added.
        manager.remoteDiscardedWorkout();
        settle();
        assertEquals("save ready=true name=Ran 5 km", calls.get(calls.size() - 1));

        // Delivering a fresh stopped workout lets the discard act again, this time deleting it and
        // telling the display.
        pendingCallback.onDataReceived(stoppedWorkout());
        manager.remoteDiscardedWorkout();
        settle();
        assertEquals("delete true", calls.get(calls.size() - 1));
        assertEquals("SendToRemoteDiscardEvent", sentNames().get(sentNames().size() - 1));
    }

    /** A stop whose pending workout cannot be loaded still tells the display the workout stopped. */
    @Test
    public void stopWithoutPendingWorkoutStillReachesTheDisplay() throws Exception {
        // Both callback outcomes, an error (code 1) and a null workout, still send a stop event,
        // giving two in total.
        eventBus.post(new RecordStoppedEvent());
        pendingCallback.onDataError(1);
        pendingCallback.onDataReceived(null);
        settle();

        assertEquals(Arrays.asList("SendToRemoteStopEvent", "SendToRemoteStopEvent"), sentNames());
    }
}
