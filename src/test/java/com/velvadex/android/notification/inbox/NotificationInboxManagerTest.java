/*
 * Tests NotificationInboxManager with its injected fields set by hand. These are a provider that
 * builds a new inbox SDK instance on each get, a feature checker backed by stored answers, an
 * event bus whose subscriber collects sync requests, and the pending-count cache. Notifications
 * are inserted straight into the SDK's SQLite table to stand for a server sync. The tests then
 * check counts by state, bulk and single state changes, newest-first order and deletion, and how
 * turning the inbox feature on or off leads to a sync request or a cleared bell count.
 */
package com.velvadex.android.notification.inbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import com.velvadex.android.checker.FeatureChecker;
import com.velvadex.android.checker.FeatureCheckerFixture;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.event.EventBus;
import com.velvadex.android.sync.MmfEnqueueSyncEvent;
import com.velvadex.android.sync.MmfSyncGroup;
import com.squareup.otto.Subscribe;

import io.uacf.inbox.sdk.UacfNotificationSdk;
import io.uacf.inbox.sdk.UacfNotificationSdkFactory;
import io.uacf.inbox.sdk.model.UacfNotification;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Provider;

/**
 * The inbox as the bell and the inbox screen use it, over the inbox SDK's store.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationInboxManagerTest {

    private Application app;
    private NotificationInboxManager inbox;
    private NotificationsPendingCountCache pendingCountCache;
    private final List<MmfEnqueueSyncEvent> syncRequests = new ArrayList<>();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        MmfLogger.init(app);
        // The SDK is configured before the provider below calls newSdkInstance, which reads this
        // configuration.
        UacfNotificationSdkFactory.configure(app, "app", "1", null, null, null);
        pendingCountCache = new NotificationsPendingCountCache(app);
        EventBus eventBus = new EventBus();
        // This anonymous subscriber on the manager's bus appends every MmfEnqueueSyncEvent posted,
        // so the tests can count sync requests.
        eventBus.register(new Object() {
            @Subscribe
            public void onEnqueueSync(MmfEnqueueSyncEvent event) {
                syncRequests.add(event);
            }
        });

        inbox = new NotificationInboxManager();
        // No SDK instance is cached: each get builds a new one over the same store.
        inbox.notificationSdk = new Provider<UacfNotificationSdk>() {
            @Override
            public UacfNotificationSdk get() {
                return new UacfNotificationSdkFactory().newSdkInstance();
            }
        };
        inbox.featureChecker = featureChecker();
        inbox.eventBus = eventBus;
        inbox.notificationsPendingCountCache = pendingCountCache;
        inbox.context = app;
    }

    private FeatureChecker featureChecker() {
        return FeatureCheckerFixture.storedAnswers(app);
    }

    /** Notifications as a sync with the inbox server stores them, oldest first. */
    private void received(String... idsAndStates) {
        // OPEN_READWRITE does not create the file, so the database must already exist, as left by
        // the configured SDK.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("uacf-inbox.db").getPath(),
                null, SQLiteDatabase.OPEN_READWRITE);
        // Arguments come in pairs, an engagement id and then its state, so the count must be even;
        // rows go in in argument order.
        for (int i = 0; i < idsAndStates.length; i += 2) {
            ContentValues values = new ContentValues();
            values.put("engagement_id", idsAndStates[i]);
            values.put("state", idsAndStates[i + 1]);
            db.insert("notifications", null, values);
        }
        db.close();
    }

    /** The inbox feature as a feature read stores it. */
    private void setInboxFeature(boolean on) {
        FeatureCheckerFixture.setNotificationInbox(app, on);
    }

    @Test
    public void bellCountsPendingAndTheInboxReadsMarksAndDeletes() {
        received("e1", "READ", "e2", "PENDING", "e3", "PENDING", "e4", "PENDING");
        // e2, e3 and e4 are PENDING and e1 is not, giving 3.
        assertEquals(3, inbox.getCountForStates("PENDING"));

        // The bell's click: pending notifications become unread before the inbox opens.
        inbox.updateNotifications("PENDING", "UNREAD");
        assertEquals(0, inbox.getCountForStates("PENDING"));
        assertEquals(3, inbox.getCountForStates("UNREAD"));

        List<UacfNotification> shown = inbox.getAllNotifications();
        // e4 was inserted last yet comes first, so the list runs newest first.
        assertEquals("e4", shown.get(0).getEngagementId());
        assertEquals(4, shown.size());

        // The inbox screen's click on the first row, then a delete.
        inbox.updateNotification(shown.get(0), "READ", 0, shown.size());
        assertEquals(2, inbox.getCountForStates("READ"));
        assertEquals(4, inbox.getCountForStates("READ", "UNREAD"));
        assertTrue(inbox.deleteNotification("e1"));
        // The second delete of e1 finds no row and returns false.
        assertFalse(inbox.deleteNotification("e1"));
        assertEquals(3, inbox.getAllNotifications().size());
    }

    @Test
    public void switchingTheInboxFeatureSyncsOrClearsTheBellCount() {
        // The count starts at 5 so the test can tell whether switching the feature clears it.
        pendingCountCache.setPendingCount(5);

        // Fetched features without the inbox: nothing changed.
        inbox.checkInboxStatusChanged();
        // Idling the main looper lets any event posted from the check be delivered before the
        // assertions.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(syncRequests.isEmpty());
        assertEquals(5, pendingCountCache.getPendingCount());

        setInboxFeature(true);
        inbox.checkInboxStatusChanged();
        // The second check while still on adds no sync request, so only a change of the feature's
        // state triggers one.
        inbox.checkInboxStatusChanged();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, syncRequests.size());
        assertEquals(MmfSyncGroup.Default, syncRequests.get(0).getGroup());
        assertNull(syncRequests.get(0).getCallbacks());

        setInboxFeature(false);
        inbox.checkInboxStatusChanged();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, syncRequests.size());
        // Turning the feature off resets the cached count from 5 to 0 and posts no further sync.
        assertEquals(0, pendingCountCache.getPendingCount());
    }
}
