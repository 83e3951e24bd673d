package com.velvadex.android.sync;

import android.os.Handler;
import android.os.Looper;

import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.event.EventBus;
import com.squareup.otto.Subscribe;
import com.fennora.sync.engine.SyncEngine;

/**
 * Decides when the app syncs: on request (enqueue, or an MmfEnqueueSyncEvent on the bus) and
 * every PERIODIC_SYNC_INTERVAL_MS once the periodic sync is scheduled.
 */
public class MmfSyncScheduler {

    /** Time between two periodic syncs: 15 minutes. */
    public static final long PERIODIC_SYNC_INTERVAL_MS = 15 * 60 * 1000L;

    private final MmfSyncSchedulerDelegate delegate;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable periodicSync = new Runnable() {
        @Override
        public void run() {
            enqueue(MmfSyncGroup.Default);
            handler.postDelayed(this, PERIODIC_SYNC_INTERVAL_MS);
        }
    };
    private boolean periodicSyncScheduled = false;

    public MmfSyncScheduler(MmfSyncSchedulerDelegate delegate, EventBus eventBus) {
        this.delegate = delegate;
        // The scheduler may be built off the main thread; the bus registers it on the main thread
        // before any event posted later with postAsync.
        eventBus.registerAsync(this);
    }

    /**
     * Requests a sync of the group that nobody waits for.
     */
    public void enqueue(MmfSyncGroup group) {
        enqueue(group, null);
    }

    private void enqueue(MmfSyncGroup group, SyncEngine.Callbacks<MmfSyncGroup> callbacks) {
        if (!delegate.enqueue(group, callbacks)) {
            MmfLogger.debug("MmfSyncScheduler no signed-in user, " + group + " sync skipped");
        }
    }

    /**
     * Starts the periodic sync, unless it already runs; the first one follows an interval from
     * now.
     */
    public synchronized void schedulePeriodicSyncIfNecessary() {
        if (periodicSyncScheduled) {
            return;
        }
        periodicSyncScheduled = true;
        handler.postDelayed(periodicSync, PERIODIC_SYNC_INTERVAL_MS);
    }

    /**
     * A sync asked for on the bus, e.g. after login or by the inbox's pull-to-refresh.
     */
    @Subscribe
    public void onEnqueueSyncEvent(MmfEnqueueSyncEvent event) {
        enqueue(event.getGroup(), event.getCallbacks());
    }
}
