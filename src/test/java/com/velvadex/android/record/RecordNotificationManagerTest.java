/*
 * Drives RecordNotificationManager directly with duration, pause and stop signals and records each
 * RequestNotificationUpdateEvent it posts on the test's bus. The manager is built by the static
 * newNotificationManager with fixed distance and duration formats, and its fields are set through
 * the reflective set helper; RecordManagerTest reuses both. Notification text is read back by
 * inflating the expanded layout and looking up its views.
 */
package com.velvadex.android.record;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.squareup.otto.Subscribe;
import com.velvadex.android.R;
import com.velvadex.android.activity.format.DistanceFormat;
import com.velvadex.android.activity.format.DurationFormat;
import com.velvadex.android.common.KeysHolder;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.common.RecordTimer;
import com.velvadex.android.config.BaseApplication;
import com.velvadex.android.event.EventBus;
import com.velvadex.android.event.type.DurationEvent;
import com.velvadex.android.event.type.RecordPausedEvent;
import com.velvadex.android.storage.UserInfo;
import com.velvadex.android.time.NtpSystemTime;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The ongoing workout notification: rebuilt with the current time and distance on every duration
 * tick and on pause, posted for the record notification slot, and removed at the stop.
 */
@RunWith(RobolectricTestRunner.class)
public class RecordNotificationManagerTest {

    private Application app;
    private EventBus eventBus;
    private RecordTimer recordTimer;
    private RecordNotificationManager manager;
    private final List<RequestNotificationUpdateEvent> updates = new ArrayList<>();

    /** Builds the manager as the object graph would, with plain formats. */
    static RecordNotificationManager newNotificationManager(Application app, EventBus eventBus, RecordTimer recordTimer) {
        RecordNotificationManager m = new RecordNotificationManager();
        m.context = app;
        m.eventBus = eventBus;
        m.recordTimer = recordTimer;
        m.nativeNotificationManager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // formatLong divides by 1000 and keeps two decimals, so 2500 m becomes "2.50 km" as
        // asserted below; formatShort appends " s" to the seconds.
        m.distanceFormat = new DistanceFormat() {
            @Override
            public String formatLong(double meters, boolean showUnits) {
                return String.format("%.2f km", meters / 1000);
            }
        };
        m.durationFormat = new DurationFormat() {
            @Override
            public String formatShort(int seconds) {
                return seconds + " s";
            }
        };
        return m;
    }

    /** Sets an injected field the way the object graph would. */
    static void set(Object target, String name, Object value) {
        try {
            Class<?> type = target.getClass();
            // Walks up from the runtime class through each superclass until one declares the
            // field, which covers fields inherited by anonymous subclasses; past the top, the last
            // NoSuchFieldException is rethrown and wrapped in IllegalStateException, as is any
            // access failure.
            while (true) {
                try {
                    java.lang.reflect.Field field = type.getDeclaredField(name);
                    // setAccessible lets private injected fields be written.
                    field.setAccessible(true);
                    field.set(target, value);
                    return;
                } catch (NoSuchFieldException e) {
                    type = type.getSuperclass();
                    if (type == null) {
                        throw e;
                    }
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        MmfLogger.init(app);
        BaseApplication.context = app;
        UserInfo.testSetInstance(null);
        UserInfo.init();
        eventBus = new EventBus();
        eventBus.register(this);
        recordTimer = new RecordTimer();
        set(recordTimer, "eventBus", new EventBus());
        set(recordTimer, "ntpSystemTime", NtpSystemTime.getInstance());
        manager = newNotificationManager(app, eventBus, recordTimer);
    }

    @After
    public void tearDown() {
        recordTimer.reset();
        UserInfo.testResetAll();
    }

    @Subscribe
    public void onUpdate(RequestNotificationUpdateEvent event) {
        updates.add(event);
    }

    private String text(Notification notification, int id) {
        // bigContentView is a RemoteViews; applying it into a FrameLayout parent inflates the
        // expanded layout so its TextViews can be read.
        View view = notification.bigContentView.apply(app, new FrameLayout(app));
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** One notification per tick with the current distance, then none after the stop. */
    @Test
    public void rebuiltOnEveryTickAndRemovedAtTheStop() {
        recordTimer.onStartWorkout(null);
        manager.onStartWorkout();
        UserInfo.setUserInfoDataFloat(KeysHolder.totalDistanceMeters, 2500f);
        eventBus.post(new DurationEvent());
        eventBus.post(new RecordPausedEvent());

        // Three updates: one from the start, one for the tick and one for the pause, so index 1 is
        // the tick.
        assertEquals(3, updates.size());
        Notification tick = updates.get(1).getNotification();
        assertEquals(RecordNotificationManager.RECORD_NOTIFICATION_ID, updates.get(1).getNotificationId());
        assertEquals("2.50 km", text(tick, R.id.distanceText));
        // The notification's when field is the stored actual start time.
        assertEquals(UserInfo.getUserInfoDataLong(KeysHolder.actualStartTimeMsec), tick.when);
        assertTrue((tick.flags & Notification.FLAG_ONGOING_EVENT) != 0);

        manager.onStopWorkout();
        eventBus.post(new DurationEvent());
        // Only one request follows the stop and the later tick, and it carries no notification.
        assertEquals(4, updates.size());
        assertNull(updates.get(3).getNotification());
    }

    /** Starting twice (start, then a reconnect) still gives one notification per tick. */
    @Test
    public void aReconnectDoesNotDoubleTheTicks() {
        manager.onStartWorkout();
        manager.reconnect();
        // Clearing after the reconnect leaves only what a single tick posts.
        updates.clear();
        eventBus.post(new DurationEvent());
        assertEquals(1, updates.size());
    }
}
