package com.velvadex.android.externalsync.shealth;

import android.app.Activity;
import android.content.Context;

import com.samsung.android.sdk.healthdata.HealthConnectionErrorResult;
import com.samsung.android.sdk.healthdata.HealthDataStore;
import com.samsung.android.sdk.healthdata.HealthPermissionManager;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.config.qualifier.ForApplication;
import com.velvadex.android.event.EventBus;
import com.velvadex.android.externalsync.backgroundjob.JobManager;
import com.velvadex.android.externalsync.shealth.event.SHealthConnectionErrorEvent;
import com.velvadex.android.externalsync.shealth.event.SHealthConnectionEvent;
import com.velvadex.android.externalsync.shealth.event.SHealthEnabledStateChangeEvent;
import com.velvadex.android.externalsync.shealth.exercise.SHealthExerciseService;

import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Holds the app's connection to S Health: the data store, its permission manager and the
 * permissions the app asks for. Posts SHealthConnectionEvent or SHealthConnectionErrorEvent when
 * connecting ends.
 */
@Singleton
public class SHealthConnectManager {

    @ForApplication
    @Inject
    Context appContext;

    @Inject
    EventBus eventBus;

    @Inject
    JobManager jobManager;

    private final Set<HealthPermissionManager.PermissionKey> keySet = Collections.unmodifiableSet(
            new HashSet<>(Collections.singleton(SHealthExerciseService.WRITE_EXERCISE_PERMISSION)));

    private HealthDataStore dataStore;
    private HealthPermissionManager permissionManager;
    private boolean connected;

    @Inject
    public SHealthConnectManager() {
    }

    /**
     * Creates the data store once; connect() opens it.
     */
    public void init() {
        if (dataStore == null) {
            dataStore = new HealthDataStore(appContext, new MyConnectionListener());
        }
    }

    /**
     * Opens the data store made by init(); does nothing before init() or once connected.
     */
    public void connect() {
        if (dataStore != null && !connected) {
            MmfLogger.info("S Health: connecting");
            dataStore.connectService();
        }
    }

    /**
     * The data store while connected, else null.
     */
    public HealthDataStore getDataStore() {
        return connected ? dataStore : null;
    }

    /**
     * The permission manager while connected, else null.
     */
    public HealthPermissionManager getHealthPermissionManager() {
        return connected ? permissionManager : null;
    }

    /**
     * The permissions the app asks S Health for.
     */
    public Set<HealthPermissionManager.PermissionKey> getKeySet() {
        return keySet;
    }

    /**
     * True when connected and every permission of the key set is granted.
     */
    public boolean isSyncEnabled() {
        HealthPermissionManager manager = getHealthPermissionManager();
        if (manager == null) {
            return false;
        }
        for (Map.Entry<HealthPermissionManager.PermissionKey, Boolean> entry : manager.isPermissionAcquired(keySet).entrySet()) {
            if (!entry.getValue()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Asks the health app for the key set's permissions; once all are granted, the periodic job
     * that writes the workouts is scheduled. Posts SHealthEnabledStateChangeEvent with the outcome.
     * Does nothing while not connected.
     */
    public void requestPermissions(Activity activity) {
        HealthPermissionManager manager = getHealthPermissionManager();
        if (manager == null) {
            return;
        }
        manager.requestPermissions(keySet, activity).setResultListener(result -> {
            boolean enabled = isSyncEnabled();
            if (enabled) {
                jobManager.scheduleJob(SHealthJobIntentService.class, SHealthJobIntentService.JOB_ID,
                        SHealthJobIntentService.PERIODIC_RUN_INTERVAL, true);
            }
            eventBus.post(new SHealthEnabledStateChangeEvent(enabled));
        });
    }

    private class MyConnectionListener implements HealthDataStore.ConnectionListener {

        @Override
        public void onConnected() {
            MmfLogger.info("S Health: connected");
            permissionManager = new HealthPermissionManager(dataStore);
            connected = true;
            eventBus.postAsync(new SHealthConnectionEvent());
        }

        @Override
        public void onConnectionFailed(HealthConnectionErrorResult error) {
            MmfLogger.info("S Health: connection failed");
            connected = false;
            eventBus.postAsync(new SHealthConnectionErrorEvent(error));
        }
    }
}
