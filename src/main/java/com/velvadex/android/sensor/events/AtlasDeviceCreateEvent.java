/*
 * Bundles an AtlasDeviceWrapper with two flags into one event. Only the constructor assigns the
 * fields and nothing rechecks them, so receivers read exactly the values, including a null
 * wrapper, that the creator passed in.
 */
package com.velvadex.android.sensor.events;

import com.velvadex.android.device.atlas.AtlasDeviceWrapper;

public class AtlasDeviceCreateEvent {

    private AtlasDeviceWrapper deviceWrapper;
    private boolean success;
    private boolean newUserGear;

    public AtlasDeviceCreateEvent(AtlasDeviceWrapper deviceWrapper, boolean success, boolean newUserGear) {
        this.deviceWrapper = deviceWrapper;
        this.success = success;
        this.newUserGear = newUserGear;
    }

    public AtlasDeviceWrapper getDeviceWrapper() {
        return deviceWrapper;
    }

    public boolean isSuccess() {
        return success;
    }

    public boolean isNewUserGear() {
        return newUserGear;
    }
}
