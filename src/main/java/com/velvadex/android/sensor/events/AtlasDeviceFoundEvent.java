/*
 * Wraps one Device in an event; the constructor stores it unchecked and getDevice returns that
 * reference.
 */
package com.velvadex.android.sensor.events;

import com.ua.dalnelia.Device;

public class AtlasDeviceFoundEvent {

    private Device device;

    public AtlasDeviceFoundEvent(Device device) {
        this.device = device;
    }

    public Device getDevice() {
        return device;
    }
}
