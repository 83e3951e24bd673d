/*
 * Carries one int upload percentage; the constructor stores it with no range check, so any int
 * value passes through.
 */
package com.velvadex.android.sensor.events;

public class AtlasFirmwareUpdatePercentageUploadedEvent {

    int percentUploaded;

    public AtlasFirmwareUpdatePercentageUploadedEvent(int percentUploaded) {
        this.percentUploaded = percentUploaded;
    }

    public int getPercentUploaded() {
        return percentUploaded;
    }

}
