/*
 * Names a firmware update step that has begun; the name is final and set only here.
 */
package com.velvadex.android.sensor.events;

public class AtlasFirmwareUpdateStepStartedEvent {

    private final String stepName;

    public AtlasFirmwareUpdateStepStartedEvent(final String stepName){
        this.stepName = stepName;
    }

    public String getStepName() {
        return stepName;
    }

}
