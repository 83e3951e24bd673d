package com.velvadex.android.activity.dashboard.event;

import com.velvadex.android.activity.dashboard.DashboardModelManager;

/**
 * Carries the gear model a gear fetch produced.
 */
public class GearFetchEvent {
    private final DashboardModelManager.Gear gear;

    public GearFetchEvent(DashboardModelManager.Gear gear) {
        this.gear = gear;
    }

    public DashboardModelManager.Gear getGear() {
        return gear;
    }
}
