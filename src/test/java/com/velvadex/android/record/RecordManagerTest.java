/*
 * Builds a RecordManager by hand with every injected field set directly, then drives it the way
 * callers do through prepareRecord, startRecording, stopRecording and checkRecovery. Assertions
 * run against three records the test keeps: bus events captured by Screen, string labels appended
 * to calls by overridden collaborators, and pending workouts handed to queued. The statistics,
 * sensor-data, social and notification managers share one RecordTimer and one EventBus, so
 * location fixes posted on the bus flow into the distance the stop queues. Asynchronous work is
 * drained with settle, or with the main looper's idleFor where a timed delay must pass. Recording
 * state kept by UserInfo and the timer outlives a manager instance, which is why tearDown resets
 * both and why the recovery test can build a second manager that finds the first one's recording.
 */
package com.velvadex.android.record;

import static com.velvadex.android.record.RecordNotificationManagerTest.set;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Looper;
import android.os.PowerManager;

import com.google.gson.Gson;
import com.squareup.otto.Subscribe;
import com.velvadex.android.activity.format.DistanceFormat;
import com.velvadex.android.activity.format.DurationFormat;
import com.velvadex.android.activity.livetracking.RecordLiveTrackingManager;
import com.velvadex.android.analytics.AnalyticsManager;
import com.velvadex.android.common.KeysHolder;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.common.RecordTimer;
import com.velvadex.android.common.SensorDataManager;
import com.velvadex.android.common.StatsDataManager;
import com.velvadex.android.common.SystemFeatures;
import com.velvadex.android.config.AppConfig;
import com.velvadex.android.config.BaseApplication;
import com.velvadex.android.dal.routes.UserRoutePreferenceManager;
import com.velvadex.android.dal.settings.SettingsDatabase;
import com.velvadex.android.dal.settings.record.RecordSettings;
import com.velvadex.android.dal.workouts.PendingWorkout;
import com.velvadex.android.dal.workouts.PendingWorkoutSource;
import com.velvadex.android.dal.workouts.WorkoutInfo;
import com.velvadex.android.dal.workouts.WorkoutManager;
import com.velvadex.android.dal.workouts.pending.ActivityTypeManagerHelper;
import com.velvadex.android.dal.workouts.pending.PendingWorkoutManager;
import com.velvadex.android.dal.workouts.timeseries.TimeSeries;
import com.velvadex.android.device.DeviceManagerWrapper;
import com.velvadex.android.event.EventBus;
import com.velvadex.android.event.type.CountDownStartEvent;
import com.velvadex.android.event.type.RawLocationEvent;
import com.velvadex.android.event.type.RecordManagerPrepareTimeoutEvent;
import com.velvadex.android.event.type.RecordStartedEvent;
import com.velvadex.android.event.type.RecordStoppedEvent;
import com.velvadex.android.remote.events.DialogActionEvent;
import com.velvadex.android.sensor.HwSensorController;
import com.velvadex.android.sensor.HwSensorEnum;
import com.velvadex.android.sensor.HwSensorManager;
import com.velvadex.android.sensor.gps.GpsStatusManager;
import com.velvadex.android.sensor.gps.LocationManager;
import com.velvadex.android.social.SocialRecordManager;
import com.velvadex.android.storage.UserInfo;
import com.velvadex.android.time.NtpSystemTime;
import com.velvadex.android.voice.VoiceFeedbackManager;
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

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * RecordManager as the record screen, the count down and the remote use it, with the real clock,
 * statistics, sensor data, notification, social and live-tracking managers, real settings
 * databases, and recording stand-ins for location, hardware sensors, devices, voice, analytics
 * and the pending-workout store.
 */
@RunWith(RobolectricTestRunner.class)
public class RecordManagerTest {

    private Application app;
    private EventBus eventBus;
    private RecordManager manager;
    private SettingsDatabase database;
    private final List<Object> events = new ArrayList<>();
    /**
     * Labels appended by the overridden collaborators in call order, such as "location start";
     * tests check membership, or exact order for the warm-up.
     */
    private final List<String> calls = new ArrayList<>();
    /**
     * Each PendingWorkout the stop passes to createPendingWorkout.
     */
    private final List<PendingWorkout> queued = new ArrayList<>();
    /**
     * Read by the GpsStatusManager override on every check, so a test can turn GPS off before
     * starting.
     */
    private boolean gpsEnabled = true;

    /** What the rest of the app sees on the bus. */
    public class Screen {
        /**
         * One handler per event type, all adding to the shared events list, so order of arrival is
         * kept across types.
         */
        @Subscribe public void on(RecordStartedEvent e) { events.add(e); }
        @Subscribe public void on(RecordStoppedEvent e) { events.add(e); }
        @Subscribe public void on(RecordManagerPrepareTimeoutEvent e) { events.add(e); }
        @Subscribe public void on(DialogActionEvent e) { events.add(e); }
        @Subscribe public void on(CountDownStartEvent e) { events.add(e); }
        @Subscribe public void on(RequestNotificationUpdateEvent e) { events.add(e); }
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        MmfLogger.init(app);
        BaseApplication.context = app;
        // Clearing the UserInfo singleton before init gives each test fresh stored values, such as
        // the GPS advice flag read after a stop.
        UserInfo.testSetInstance(null);
        UserInfo.init();
        database = new SettingsDatabase(app);
        eventBus = new EventBus();
        // Screen must be on the same bus the manager and its components are given, or nothing
        // would reach events.
        eventBus.register(new Screen());
        manager = newRecordManager();
    }

    @After
    public void tearDown() {
        // The timer's recording state survives the manager, as the recovery test shows, so it is
        // reset here or the next test would find a recording to recover.
        manager.recordTimer.reset();
        UserInfo.testResetAll();
    }

    private RecordManager newRecordManager() {
        RecordManager m = new RecordManager();
        m.context = app;
        m.eventBus = eventBus;
        m.appConfig = new AppConfig(app);
        m.powerManager = (PowerManager) app.getSystemService(Context.POWER_SERVICE);
        m.ntpSystemTime = NtpSystemTime.getInstance();

        final UserImpl user = new UserImpl();
        user.setId("7");
        // A dynamic proxy answers only getCurrentUser, with the user whose id is 7, and
        // isAuthenticated, with true; every other call returns null, which throws
        // NullPointerException for any method with a primitive return type.
        m.userManager = (UserManager) Proxy.newProxyInstance(UserManager.class.getClassLoader(),
                new Class<?>[]{UserManager.class}, (p, method, a) -> method.getName().equals("getCurrentUser") ? user
                        : method.getName().equals("isAuthenticated") ? Boolean.TRUE : null);

        // This single timer is also set into the statistics, sensor-data, social and notification
        // managers, so they all see the same start, pause and stop.
        RecordTimer recordTimer = new RecordTimer();
        set(recordTimer, "eventBus", eventBus);
        set(recordTimer, "ntpSystemTime", NtpSystemTime.getInstance());
        m.recordTimer = recordTimer;

        // trackStartWorkout records the label dimension, which is Run for the activity type below,
        // and trackException records the fixed label the recovery test expects.
        m.analytics = new AnalyticsManager() {
            @Override
            public void trackGenericEvent(EventCategory category, String action, String label, String viewClass) {
            }

            @Override
            public void trackStartWorkout(java.util.HashMap<String, Object> customDimensions, String screenName) {
                calls.add("analytics start " + customDimensions.get("label"));
            }

            @Override
            public void trackException(String error, String stackTrace, boolean fatal, String activityName) {
                calls.add("analytics recovered");
            }
        };
        m.systemFeatures = new SystemFeatures() {
            @Override
            public boolean hasBleSupport() {
                return false;
            }
        };
        // The location, sensor, voice and device overrides only record what was called, so the
        // start, stop, warm-up and timeout paths can be told apart by their labels.
        m.locationManager = new LocationManager() {
            @Override
            public void startLocationUpdates() {
                calls.add("location start");
            }

            @Override
            public void stopLocationUpdates() {
                calls.add("location stop");
            }
        };
        m.hwSensorManager = new HwSensorManager(eventBus, new HwSensorController(app)) {
            @Override
            public void reconnectSensors() {
                calls.add("sensors reconnect");
            }

            @Override
            public void disconnectAllSensors() {
                calls.add("sensors disconnect");
            }
        };
        m.gpsStatusManager = new GpsStatusManager() {
            @Override
            public boolean isGpsEnabled() {
                return gpsEnabled;
            }
        };
        m.deviceManagerWrapper = newDevices();
        m.voiceSettingsDao = database.getVoiceSettingsDao();
        m.recordSettingsDao = database.getRecordSettingsDao();
        m.userRouteManager = new UserRoutePreferenceManager();
        m.voiceFeedbackManager = new VoiceFeedbackManager() {
            @Override
            public void onStartWorkout() {
                calls.add("voice start");
            }

            @Override
            public void onStopWorkout() {
                calls.add("voice stop");
            }

            @Override
            public void reconnect() {
                calls.add("voice reconnect");
            }
        };
        // Parsed from JSON so it carries the id 16 and the name Run checked later; location_aware
        // is true, so starts go through the GPS check the GPS test relies on.
        final ActivityType run = new Gson().fromJson("{\"name\":\"Run\",\"location_aware\":true,"
                + "\"_links\":{\"self\":[{\"id\":\"16\",\"href\":\"/v7.1/activity_type/16/\"}]}}", ActivityType.class);
        m.activityTypeManagerHelper = new ActivityTypeManagerHelper() {
            @Override
            public ActivityType getSelectedRecordActivityType() {
                return run;
            }

            @Override
            public boolean isBike(ActivityType activityType) {
                return false;
            }

            @Override
            public boolean isRun(ActivityType activityType) {
                return true;
            }
        };
        // Records the workout and reports success at once, on the calling thread, so queued is
        // filled as soon as the stop's handoff runs.
        m.pendingWorkoutManager = new PendingWorkoutManager() {
            @Override
            public void createPendingWorkout(PendingWorkout pendingWorkout, WorkoutInfo workoutInfo,
                    CreatePendingWorkoutCallback callback) {
                queued.add(pendingWorkout);
                callback.onSuccess();
            }
        };

        // The collaborators are set by reflection as an injector would; its WorkoutManager only
        // records time-series writes.
        StatsDataManager stats = new StatsDataManager();
        set(stats, "eventBus", eventBus);
        set(stats, "recordTimer", recordTimer);
        set(stats, "userRouteManager", m.userRouteManager);
        set(stats, "workoutManager", new WorkoutManager() {
            @Override
            public void addTimeSeries(TimeSeries... timeSeries) {
                calls.add("time series");
            }
        });
        m.statsDataManager = stats;
        SensorDataManager sensorData = new SensorDataManager();
        set(sensorData, "eventBus", eventBus);
        set(sensorData, "recordTimer", recordTimer);
        m.sensorDataManager = sensorData;
        SocialRecordManager social = new SocialRecordManager();
        set(social, "context", app);
        set(social, "eventBus", eventBus);
        set(social, "recordTimer", recordTimer);
        m.socialRecordManager = social;
        m.recordLiveTrackingManager = new RecordLiveTrackingManager();
        // Built by the RecordNotificationManagerTest helper with fixed formats and the same shared
        // timer.
        m.notificationManager = RecordNotificationManagerTest.newNotificationManager(app, eventBus, recordTimer);
        return m;
    }

    private DeviceManagerWrapper newDevices() {
        SystemFeatures noBle = new SystemFeatures() {
            @Override
            public boolean hasBleSupport() {
                return false;
            }
        };
        // Most constructor arguments are null; the four overrides answer auto-connect, cancel,
        // gear and connection queries without reaching them, reporting no Atlas gear and no
        // connected sensor.
        return new DeviceManagerWrapper(app, eventBus, null, null, null, database.getGearSettingsDao(), null, noBle,
                null, null, null, null) {
            @Override
            public void autoConnectToAvailableDevices(boolean forceConnect) {
                calls.add("devices autoconnect");
            }

            @Override
            public void cancelAutoConnect() {
                calls.add("devices cancel");
            }

            @Override
            public boolean isAtlasGearSelected() {
                return false;
            }

            @Override
            public boolean isConnected(HwSensorEnum sensorType) {
                return false;
            }
        };
    }

    /** Runs main-thread work and lets background tasks finish. */
    private void settle() {
        // Thirty rounds of a main-looper idle followed by a 10 ms sleep give background threads
        // about 300 ms to post back; anything posted after that window is not seen.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    private <T> List<T> eventsOf(Class<T> type) {
        List<T> found = new ArrayList<>();
        for (Object event : events) {
            // isInstance also matches subclasses, so a filter by a base type collects them too.
            if (type.isInstance(event)) {
                found.add(type.cast(event));
            }
        }
        return found;
    }

    private static Location fix(double lat, double lon, long time) {
        Location location = new Location("gps");
        location.setLatitude(lat);
        location.setLongitude(lon);
        // An accuracy of 8 m is inside the 50 m bound the poor-fix test relies on, so every fix
        // built here counts unless a test changes it.
        location.setAccuracy(8f);
        location.setTime(time);
        return location;
    }

    /** A start runs every recording component, starts RecordService and announces the start. */
    @Test
    public void startRunsTheRecordingAndItsService() {
        // false runs the normal pre-start checks; GPS is on and no start delay is stored, so
        // recording begins without a dialog or a count down.
        manager.startRecording(false);
        settle();

        assertEquals(1, eventsOf(RecordStartedEvent.class).size());
        assertFalse(eventsOf(RecordStartedEvent.class).get(0).isSpeed());
        assertTrue(manager.recordTimer.isRecordingWorkout());
        // getNextStartedService returns the oldest intent Robolectric recorded, so this is the
        // service the first start launched.
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(RecordService.class.getName(), service.getComponent().getClassName());
        assertTrue(calls.containsAll(Arrays.asList("location start", "voice start", "analytics start Run")));
        // The first notification request is the one from the start, posted for the ongoing record
        // slot.
        RequestNotificationUpdateEvent notification = eventsOf(RequestNotificationUpdateEvent.class).get(0);
        assertEquals(RecordNotificationManager.RECORD_NOTIFICATION_ID, notification.getNotificationId());
        assertNotNull(notification.getNotification());

        // A second start while recording does nothing.
        manager.startRecording(true, true);
        settle();
        assertEquals(1, eventsOf(RecordStartedEvent.class).size());
    }

    /**
     * A stop hands the finished workout to the pending-workout store (recorder source, not
     * ready, the distance of its fixes, under the recording's local id), stops RecordService,
     * removes the notification and starts a new local id.
     */
    @Test
    public void stopQueuesThePendingWorkout() {
        manager.startRecording(false);
        settle();
        // Read after the start, so it is the id this recording's workout must carry.
        String localId = PendingWorkoutManager.getRecordLocalId();
        long now = System.currentTimeMillis();
        // Two 8 m fixes 0.001 degree of latitude and 30 s apart: about 111 m, matched within the 1
        // m tolerance checked below.
        eventBus.post(new RawLocationEvent(fix(40.0, -105.0, now)));
        eventBus.post(new RawLocationEvent(fix(40.001, -105.0, now + 30000)));

        manager.stopRecording();
        settle();

        assertEquals(1, queued.size());
        PendingWorkout pending = queued.get(0);
        assertEquals(PendingWorkoutSource.RECORDER, pending.getSource());
        assertFalse(pending.isReady());
        WorkoutInfo info = pending.getWorkoutInfo();
        assertEquals(localId, info.getLocalId());
        assertEquals("16", info.getActivityTypeId());
        assertEquals(111.0, info.getDistanceMeters(), 1.0);
        assertEquals(1, eventsOf(RecordStoppedEvent.class).size());
        // Every fix was good enough, so no GPS advice follows.
        assertFalse(UserInfo.getUserInfoDataBoolean("showLearnMoreGps"));
        assertFalse(manager.recordTimer.isRecordingWorkout());
        // getNextStoppedService returns the stop request, which must target RecordService.
        assertEquals(RecordService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        List<RequestNotificationUpdateEvent> updates = eventsOf(RequestNotificationUpdateEvent.class);
        // The latest notification request carries no notification, which removes the record one.
        assertNull(updates.get(updates.size() - 1).getNotification());
        // A new local id exists after the stop, so the next recording does not reuse this one.
        assertNotEquals(localId, PendingWorkoutManager.getRecordLocalId());
    }

    /**
     * A recording the timer still holds after the process died is recovered: reconnected
     * managers, RecordService again, the same local id, and no new start announced.
     */
    @Test
    public void recoveryPicksUpARecordingThatOutlivedTheProcess() {
        manager.startRecording(false);
        settle();
        String localId = PendingWorkoutManager.getRecordLocalId();
        // Clearing the service list and both logs means what follows can only come from recovery.
        shadowOf(app).clearStartedServices();
        events.clear();
        calls.clear();

        // A fresh manager with its own new RecordTimer still finds the recording, because the
        // recording state lives outside the old instances.
        RecordManager afterDeath = newRecordManager();
        afterDeath.checkRecovery();
        settle();

        assertTrue(calls.containsAll(Arrays.asList("location start", "voice reconnect", "analytics recovered")));
        assertEquals(RecordService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals(localId, PendingWorkoutManager.getRecordLocalId());
        assertTrue(eventsOf(RecordStartedEvent.class).isEmpty());
        assertNotNull(eventsOf(RequestNotificationUpdateEvent.class).get(0).getNotification());

        // Recovery happens once; a manager that recovered can stop the recording.
        afterDeath.checkRecovery();
        afterDeath.stopRecording();
        settle();
        assertEquals(1, queued.size());
        // tearDown only resets the first manager's timer, so this one is reset here too.
        afterDeath.recordTimer.reset();
    }

    /** Warmed-up sensors are shut down when no recording starts within a minute. */
    @Test
    public void warmUpTimesOutAfterAMinuteWithoutAStart() {
        manager.prepareRecord();
        // Warm-up makes exactly these two calls, in this order, and starts no recording.
        assertEquals(Arrays.asList("location start", "sensors reconnect"), calls);

        // 59 s is not enough and 2 s more, 61 s in all, is, which places the timeout between those
        // marks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(59));
        assertTrue(eventsOf(RecordManagerPrepareTimeoutEvent.class).isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        assertEquals(1, eventsOf(RecordManagerPrepareTimeoutEvent.class).size());
        assertTrue(calls.containsAll(Arrays.asList("location stop", "sensors disconnect", "devices cancel")));
    }

    /** A start made within the warm-up minute keeps the sensors: the timeout never fires. */
    @Test
    public void aStartCancelsTheWarmUpTimeout() {
        manager.prepareRecord();
        manager.startRecording(false);
        settle();
        // 61 s is past the point where the warm-up test saw the timeout fire.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));

        assertTrue(eventsOf(RecordManagerPrepareTimeoutEvent.class).isEmpty());
        assertFalse(calls.contains("sensors disconnect"));
    }

    /**
     * Location-aware starts check the GPS first: with it off a dialog is asked for and nothing
     * starts; the checks are skipped when the caller says so.
     */
    @Test
    public void gpsOffAsksForTheDialogUnlessChecksAreSkipped() {
        // Only starts that run the checks see this; the value is still false at the check-skipping
        // start below.
        gpsEnabled = false;
        manager.startRecording(false);
        settle();

        assertEquals(DialogActionEvent.Action.SHOW_NO_LOC_SERVICE, eventsOf(DialogActionEvent.class).get(0).getAction());
        assertTrue(eventsOf(RecordStartedEvent.class).isEmpty());
        assertNull(shadowOf(app).getNextStartedService());

        // true skips the checks, so recording starts even though GPS still reports off.
        manager.startRecording(true);
        settle();
        assertEquals(1, eventsOf(RecordStartedEvent.class).size());
    }

    /** A stored start delay runs the count down first; the recording starts when it ends. */
    @Test
    public void startDelayCountsDownBeforeRecording() {
        RecordSettings settings = database.getRecordSettingsDao().getRecordSettings();
        // The 5000 ms delay is saved to the settings store before the start, since the manager
        // reads it from there.
        settings.setDelayStartMs(5000L);
        database.getRecordSettingsDao().save(settings);

        manager.startRecording(false);
        settle();
        assertEquals(1, eventsOf(CountDownStartEvent.class).size());
        assertTrue(eventsOf(RecordStartedEvent.class).isEmpty());

        // 6 s passes the 5 s count down, and settle then lets the start it triggers finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        settle();
        assertEquals(1, eventsOf(RecordStartedEvent.class).size());
    }

    /**
     * Only fixes of 50 m or better count: with most fixes poorer, the stop asks to show the GPS
     * advice; fixes while paused add no distance, and none spans the pause.
     */
    @Test
    public void poorAndPausedFixesAddNoDistance() {
        manager.startRecording(false);
        settle();
        long now = System.currentTimeMillis();
        eventBus.post(new RawLocationEvent(fix(40.0, -105.0, now)));
        Location poor = fix(40.01, -105.0, now + 1000);
        // 80 m is worse than the 50 m bound, so this fix is left out of the distance; it is posted
        // twice.
        poor.setAccuracy(80f);
        eventBus.post(new RawLocationEvent(poor));
        eventBus.post(new RawLocationEvent(poor));
        // The fix at 40.002 arrives while paused and must add nothing.
        manager.recordTimer.pauseByUser();
        eventBus.post(new RawLocationEvent(fix(40.002, -105.0, now + 2000)));
        manager.recordTimer.resumeByUser();
        eventBus.post(new RawLocationEvent(fix(40.003, -105.0, now + 3000)));

        manager.stopRecording();
        settle();

        // 40.0 to 40.003 spans about 333 m of latitude, so 0.0 shows that the fixes before and
        // after the pause are not joined and that the paused and poor fixes add nothing.
        assertEquals(0.0, queued.get(0).getWorkoutInfo().getDistanceMeters(), 0.01);
        assertTrue(UserInfo.getUserInfoDataBoolean("showLearnMoreGps"));
    }
}
