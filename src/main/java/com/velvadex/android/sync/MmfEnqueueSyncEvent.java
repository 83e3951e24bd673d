package com.velvadex.android.sync;

import com.fennora.sync.engine.SyncEngine;

/**
 * Posted on the event bus to ask the sync scheduler for a sync of a group; the callbacks (may be
 * null) hear of that sync's progress and end.
 */
public class MmfEnqueueSyncEvent {

    private final SyncEngine.Callbacks<MmfSyncGroup> callbacks;
    private final MmfSyncGroup group;

    /**
     * A Default sync nobody waits for.
     */
    public MmfEnqueueSyncEvent() {
        this(null, MmfSyncGroup.Default);
    }

    public MmfEnqueueSyncEvent(SyncEngine.Callbacks<MmfSyncGroup> callbacks, MmfSyncGroup group) {
        this.callbacks = callbacks;
        this.group = group;
    }

    public SyncEngine.Callbacks<MmfSyncGroup> getCallbacks() {
        return callbacks;
    }

    public MmfSyncGroup getGroup() {
        return group;
    }
}
