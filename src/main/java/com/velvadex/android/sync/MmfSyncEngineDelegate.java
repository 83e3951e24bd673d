package com.velvadex.android.sync;

import com.velvadex.android.event.EventBus;
import com.fennora.sync.engine.SyncEngineDelegate;
import com.fennora.sync.engine.SyncFinishedInfo;
import com.fennora.sync.engine.SyncOp;
import com.fennora.sync.provider.internal.model.SyncV2OpBase;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Provider;

/**
 * The app's side of the sync engine: which operations a sync runs, and telling the app (on the
 * event bus) when one has finished.
 */
public class MmfSyncEngineDelegate implements SyncEngineDelegate<MmfSyncGroup> {

    private final Provider<SyncV2OpBase> syncV2Op;
    private final EventBus eventBus;
    private final MmfSyncV2OpDelegate syncV2OpDelegate;

    public MmfSyncEngineDelegate(Provider<SyncV2OpBase> syncV2Op, EventBus eventBus,
                                 MmfSyncV2OpDelegate syncV2OpDelegate) {
        this.syncV2Op = syncV2Op;
        this.eventBus = eventBus;
        this.syncV2OpDelegate = syncV2OpDelegate;
    }

    /**
     * Every group runs the sync-v2 operation (a new one per sync), which carries the inbox; it is
     * left out while the inbox feature is off, and the sync then has nothing to run.
     */
    @Override
    public List<? extends SyncOp> getOpsForGroup(MmfSyncGroup group) {
        List<SyncOp> ops = new ArrayList<>();
        if (syncV2OpDelegate.isSyncEnabled()) {
            ops.add(syncV2Op.get());
        }
        return ops;
    }

    /**
     * Posts the result on the bus (on the main thread), where e.g. the notification bell counts
     * the new pending notifications.
     */
    @Override
    public void onSyncFinished(SyncFinishedInfo<MmfSyncGroup> info) {
        eventBus.postAsync(info);
    }
}
