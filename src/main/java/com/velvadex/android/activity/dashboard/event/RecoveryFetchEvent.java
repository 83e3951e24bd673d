package com.velvadex.android.activity.dashboard.event;

import com.velvadex.android.activity.dashboard.DashboardModelManager;

/**
 * Carries the recovery model a recovery fetch produced (null when the jump tests could not be read).
 */
public class RecoveryFetchEvent {
    private final DashboardModelManager.Recovery recovery;

    public RecoveryFetchEvent(DashboardModelManager.Recovery recovery) {
        this.recovery = recovery;
    }

    public DashboardModelManager.Recovery getRecovery() {
        return recovery;
    }
}
