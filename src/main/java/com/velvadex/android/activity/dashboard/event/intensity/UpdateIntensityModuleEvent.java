/*
 * Carries one intensity model, fixed at construction and returned unchanged by its getter.
 */
package com.velvadex.android.activity.dashboard.event.intensity;

import com.velvadex.android.activity.dashboard.DashboardModelManager;

/**
 * Carries the intensity model an intensity fetch produced.
 */
public class UpdateIntensityModuleEvent {
    /**
     * Final, so the intensity an event carries cannot change after construction; it is null only
     * if built with null.
     */
    private final DashboardModelManager.Intensity intensity;

    public UpdateIntensityModuleEvent(DashboardModelManager.Intensity intensity) {
        this.intensity = intensity;
    }

    public DashboardModelManager.Intensity getIntensity() {
        return intensity;
    }
}
