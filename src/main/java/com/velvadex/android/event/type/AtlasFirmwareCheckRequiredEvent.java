/*
 * Reports a firmware check result for one device: a success flag, the firmware version and the
 * device address.
 */
package com.velvadex.android.event.type;

import com.ua.zenvenix.internal.devicefirmware.DeviceFirmwareVersion;

public class AtlasFirmwareCheckRequiredEvent {

    private  boolean success;
    private DeviceFirmwareVersion deviceFirmwareVersion;
    private String deviceAddress;

    /**
     * Every field is set only here and has no setter, so the event cannot be changed after it is
     * created.
     */
    public AtlasFirmwareCheckRequiredEvent(boolean success, DeviceFirmwareVersion deviceFirmwareVersion,String deviceAddress) {

        this.success = success;
        this.deviceFirmwareVersion = deviceFirmwareVersion;
        this.deviceAddress = deviceAddress;
    }

    public boolean isSuccess(){
        return success;
    }

    public DeviceFirmwareVersion getDeviceFirmwareVersion(){
        return deviceFirmwareVersion;
    }

    public String getDeviceAddress() {
        return deviceAddress;
    }
}
