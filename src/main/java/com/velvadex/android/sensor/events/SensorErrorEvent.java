/*
 * Carries one error message string, stored unchecked and returned unchanged by getError.
 */
package com.velvadex.android.sensor.events;

public class SensorErrorEvent {
    private String error;

    public SensorErrorEvent(String error) {
        this.error = error;
    }

    public String getError() {
        return error;
    }
}
