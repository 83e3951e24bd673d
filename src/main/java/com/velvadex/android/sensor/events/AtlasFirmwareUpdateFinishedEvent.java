/*
 * Reports the end of a firmware update as one final flag, fixed at construction and read through
 * isSuccessful.
 */
package com.velvadex.android.sensor.events;

public class AtlasFirmwareUpdateFinishedEvent {

    private final boolean successful;

    public AtlasFirmwareUpdateFinishedEvent(final boolean successful) {
        this.successful = successful;
    }

    public boolean isSuccessful() {
        return successful;
    }

}
