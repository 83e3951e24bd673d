package com.velvadex.android.sensor.events;

/**
 * Event class when stride data changes
 * Provide general default string for totalSteps data definition
 */
public class SensorUpdateStride {
    private String totalSteps;

    /**
     * The step total is a display string, kept exactly as passed.
     */
    public SensorUpdateStride(String totalSteps) {
        this.totalSteps = totalSteps;
    }

    public String getTotalSteps() {
        return totalSteps;
    }

}
