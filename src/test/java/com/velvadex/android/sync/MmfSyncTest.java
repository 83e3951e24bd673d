/*
 * Assembles the sync stack by hand: KeyedSharedPreferences over "sync-settings" keyed by the
 * current user id from TestAuthProvider, a dataseries store, an MmfSyncV2OpDelegate, a Provider
 * that builds a fresh SyncV2OpBase with its own delegate on each call, SyncEngineBase with
 * MmfSyncEngineDelegate, and MmfSyncScheduler. A bus subscriber collects every SyncFinishedInfo
 * into finished, and awaitFinished idles the main looper until the expected count arrives.
 * Changing auth.userId switches both the login session and the preferences key, and the inbox
 * feature flag decides whether a sync runs the sync-v2 op.
 */
package com.velvadex.android.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import com.velvadex.android.checker.FeatureChecker;
import com.velvadex.android.checker.FeatureCheckerFixture;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.event.EventBus;
import com.squareup.otto.Subscribe;
import com.fennora.core.preferences.KeyedSharedPreferences;
import com.fennora.core.util.Strings;
import com.fennora.sync.engine.SyncEngine;
import com.fennora.sync.engine.SyncEngineBase;
import com.fennora.sync.engine.SyncFinishedInfo;
import com.fennora.sync.engine.SyncProgressInfo;
import com.fennora.sync.provider.internal.model.SyncV2OpBase;

import io.uacf.core.app.UacfUserAccountDomain;
import io.uacf.core.auth.UacfAuthProvider;
import io.uacf.dataseries.sdk.UacfDataseriesStore;
import io.uacf.dataseries.sdk.UacfDataseriesStoreFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import javax.inject.Provider;

/**
 * The sync-v2 engine as ApplicationModule wires it (engine, engine and scheduler delegates,
 * the per-user "sync-settings" preferences), driven the way the app drives it.
 */
@RunWith(RobolectricTestRunner.class)
public class MmfSyncTest {

    private Application app;
    /**
     * Tests change its userId to sign users in and out while the engine is built.
     */
    private final TestAuthProvider auth = new TestAuthProvider();
    private final EventBus eventBus = new EventBus();
    /**
     * Written by the bus subscriber and polled by awaitFinished; CopyOnWriteArrayList allows
     * appends from another thread while the test thread reads the size.
     */
    private final List<SyncFinishedInfo<?>> finished = new CopyOnWriteArrayList<>();
    /**
     * Shares preferences and store with the delegates the engine uses, so tests read and change
     * the engine's token through it.
     */
    private MmfSyncV2OpDelegate syncV2OpDelegate;
    private MmfSyncScheduler syncScheduler;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        MmfLogger.init(app);
        // Set before the feature checker is built so every test starts with the inbox feature on.
        setInboxFeature(true);

        final SharedPreferences syncPrefs = new KeyedSharedPreferences(
                app.getSharedPreferences("sync-settings", Context.MODE_PRIVATE),
                new KeyedSharedPreferences.KeyProvider() {
                    @Override
                    public String getKey() {
                        // Each user id yields its own key, so every user has separate sync
                        // settings, including the sync token.
                        return Strings.toString(auth.getUacfUserId());
                    }
                });
        UacfDataseriesStoreFactory.configure(app, null, "1", auth, null);
        final UacfDataseriesStore store = new UacfDataseriesStoreFactory().newInstance();
        final FeatureChecker featureChecker = featureChecker();
        syncV2OpDelegate = new MmfSyncV2OpDelegate(featureChecker, syncPrefs, store);
        Provider<SyncV2OpBase> syncV2Op = new Provider<SyncV2OpBase>() {
            @Override
            public SyncV2OpBase get() {
                // Each op gets a new delegate, but over the same preferences and store, so a token
                // it writes is visible through syncV2OpDelegate.
                return new SyncV2OpBase(new MmfSyncV2OpDelegate(featureChecker, syncPrefs, store));
            }
        };
        SyncEngine<MmfSyncGroup> syncEngine = new SyncEngineBase<>(app,
                new MmfSyncEngineDelegate(syncV2Op, eventBus, syncV2OpDelegate));
        syncScheduler = new MmfSyncScheduler(new MmfSyncSchedulerDelegate(syncEngine, auth), eventBus);
        // Registered on the same bus the engine delegate and scheduler receive, so every finished
        // sync lands in finished.
        eventBus.register(new Object() {
            @Subscribe
            public void onSyncFinished(SyncFinishedInfo<?> info) {
                finished.add(info);
            }
        });
        // Runs anything queued on the main looper while the stack was built, before any test acts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private FeatureChecker featureChecker() {
        return FeatureCheckerFixture.storedAnswers(app);
    }

    /** The inbox feature as a feature read stores it. */
    private void setInboxFeature(boolean on) {
        FeatureCheckerFixture.setNotificationInbox(app, on);
    }

    /** Runs the main looper until count syncs have been reported finished on the bus. */
    private void awaitFinished(int count) throws InterruptedException {
        // Polls in 5 ms steps for at most 5 seconds; since the assertion needs exactly count, a
        // sync arriving beyond the expected ones also fails.
        long end = System.currentTimeMillis() + 5000;
        while (finished.size() < count && System.currentTimeMillis() < end) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(count, finished.size());
    }

    private void syncAndWait() throws InterruptedException {
        // Counting from the current size lets one test call this repeatedly.
        int before = finished.size();
        eventBus.post(new MmfEnqueueSyncEvent());
        awaitFinished(before + 1);
    }

    @Test
    public void loginSyncRunsTheSyncV2OpAndReportsOnTheBus() throws InterruptedException {
        // No sync has run yet, so the user has no token.
        assertNull(syncV2OpDelegate.getSyncToken());

        // As UserLoginProcess asks for a sync after login.
        eventBus.postAsync(new MmfEnqueueSyncEvent());
        awaitFinished(1);

        assertTrue(finished.get(0).isSuccessful());
        assertNotNull(syncV2OpDelegate.getSyncToken());
    }

    @Test
    public void refreshCallbacksHearTheEndAndNoUserMeansNoSync() throws InterruptedException {
        final List<SyncFinishedInfo<MmfSyncGroup>> completed = new CopyOnWriteArrayList<>();
        SyncEngine.Callbacks<MmfSyncGroup> callbacks = new SyncEngine.Callbacks<MmfSyncGroup>() {
            @Override
            public void onProgress(SyncProgressInfo<MmfSyncGroup> progressInfo) {
            }

            @Override
            public void onCompleted(SyncFinishedInfo<MmfSyncGroup> info) {
                completed.add(info);
            }
        };

        // With no user, neither the scheduler's Startup enqueue nor the bus request below leads to
        // a report: after the user returns exactly one sync finishes and the callbacks hear
        // exactly one completion.
        auth.userId = null;
        syncScheduler.enqueue(MmfSyncGroup.Startup);
        eventBus.post(new MmfEnqueueSyncEvent(callbacks, MmfSyncGroup.Default));

        auth.userId = "1001";
        eventBus.post(new MmfEnqueueSyncEvent(callbacks, MmfSyncGroup.Default));
        awaitFinished(1);
        assertEquals(1, completed.size());
        assertTrue(completed.get(0).isSuccessful());
    }

    @Test
    public void syncTokenIsPerUserAndRenewedAfterExpiryOrRemoval() throws InterruptedException {
        syncAndWait();
        String firstUserToken = syncV2OpDelegate.getSyncToken();
        assertNotNull(firstUserToken);

        // Another user's key holds no token, and switching back finds the first user's token
        // unchanged.
        auth.userId = "2002";
        assertNull(syncV2OpDelegate.getSyncToken());
        auth.userId = "1001";
        assertEquals(firstUserToken, syncV2OpDelegate.getSyncToken());

        // The debug screen's expire and remove token buttons.
        syncV2OpDelegate.expireSyncToken();
        assertTrue(syncV2OpDelegate.isSyncTokenExpired());
        assertEquals(firstUserToken, syncV2OpDelegate.getSyncToken());
        syncAndWait();
        assertFalse(syncV2OpDelegate.isSyncTokenExpired());
        assertNotNull(syncV2OpDelegate.getSyncToken());

        // After removal the next sync creates a token again.
        syncV2OpDelegate.removeSyncToken();
        assertNull(syncV2OpDelegate.getSyncToken());
        syncAndWait();
        assertNotNull(syncV2OpDelegate.getSyncToken());
    }

    @Test
    public void withTheInboxFeatureOffASyncRunsNoSyncV2Op() throws InterruptedException {
        // The checker reads stored answers, so switching the feature off after setUp still takes
        // effect; the sync succeeds but stores no token.
        setInboxFeature(false);
        syncAndWait();
        assertTrue(finished.get(0).isSuccessful());
        assertNull(syncV2OpDelegate.getSyncToken());
    }

    @Test
    public void periodicSyncIsScheduledOnceAndRepeats() throws InterruptedException {
        // Host-ready runs on every host fragment attach.
        syncScheduler.schedulePeriodicSyncIfNecessary();
        syncScheduler.schedulePeriodicSyncIfNecessary();

        shadowOf(Looper.getMainLooper()).idleFor(MmfSyncScheduler.PERIODIC_SYNC_INTERVAL_MS - 1000,
                TimeUnit.MILLISECONDS);
        assertEquals(0, finished.size());
        shadowOf(Looper.getMainLooper()).idleFor(1000, TimeUnit.MILLISECONDS);
        awaitFinished(1);
        shadowOf(Looper.getMainLooper()).idleFor(MmfSyncScheduler.PERIODIC_SYNC_INTERVAL_MS,
                TimeUnit.MILLISECONDS);
        awaitFinished(2);
    }

    /** The signed-in user as the platform SDKs see it; a null id means nobody is signed in. */
    private static class TestAuthProvider implements UacfAuthProvider {
        /**
         * volatile so a change made by the test is seen by any thread that reads it.
         */
        volatile String userId = "1001";

        @Override
        public boolean isValidLoginSession() {
            // A session counts as valid exactly when a user id is set.
            return userId != null;
        }

        @Override
        public String getClientToken() {
            return null;
        }

        @Override
        public String getUacfUserId() {
            return userId;
        }

        @Override
        public String getAccessToken() {
            return null;
        }

        @Override
        public String getRefreshToken() {
            return null;
        }

        @Override
        public String getDomainUserId() {
            // Same value as the user id, so both ids change together when a test switches users.
            return userId;
        }

        @Override
        public UacfUserAccountDomain getDomain() {
            return null;
        }

        @Override
        public String getUserLocale() {
            return null;
        }
    }
}
