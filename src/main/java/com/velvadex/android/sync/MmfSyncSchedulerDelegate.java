package com.velvadex.android.sync;

import com.fennora.sync.engine.SyncEngine;

import io.uacf.core.auth.UacfAuthProvider;

/**
 * Hands the scheduler's syncs to the sync engine, but only while a user is signed in: a sync
 * exchanges that user's data.
 */
public class MmfSyncSchedulerDelegate {

    private final SyncEngine<MmfSyncGroup> syncEngine;
    private final UacfAuthProvider authProvider;

    public MmfSyncSchedulerDelegate(SyncEngine<MmfSyncGroup> syncEngine, UacfAuthProvider authProvider) {
        this.syncEngine = syncEngine;
        this.authProvider = authProvider;
    }

    /**
     * Queues a sync of the group on the engine. Without a signed-in user nothing is queued and
     * false is returned; the callbacks are then never called.
     */
    public boolean enqueue(MmfSyncGroup group, SyncEngine.Callbacks<MmfSyncGroup> callbacks) {
        if (!authProvider.isValidLoginSession()) {
            return false;
        }
        syncEngine.enqueue(group, callbacks);
        return true;
    }
}
