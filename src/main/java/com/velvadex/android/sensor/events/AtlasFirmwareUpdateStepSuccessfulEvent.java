/*
 * Names a firmware update step that completed, held in a final field set at construction.
 */
package com.velvadex.android.sensor.events;

public class AtlasFirmwareUpdateStepSuccessfulEvent {

    private final String name;

    public AtlasFirmwareUpdateStepSuccessfulEvent(final String name){
        this.name = name;
    }

    public String getName() {
        return name;
    }

}
