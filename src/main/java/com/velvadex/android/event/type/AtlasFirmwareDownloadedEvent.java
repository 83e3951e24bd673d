/*
 * Reports a firmware download result: a success flag, the downloaded file and its firmware
 * version.
 */
package com.velvadex.android.event.type;

import com.ua.zenvenix.internal.devicefirmware.DeviceFirmwareVersion;

import java.io.File;

public class AtlasFirmwareDownloadedEvent {

    private File firmwareFile;
    private DeviceFirmwareVersion deviceFirmwareVersion;
    private boolean success;

    /**
     * The argument order is success, file, version, which differs from the check event's success,
     * version, address, so callers must keep to this order.
     */
    public AtlasFirmwareDownloadedEvent(boolean success, File firmwareFile, DeviceFirmwareVersion deviceFirmwareVersion) {

        this.success = success;
        this.firmwareFile = firmwareFile;
        this.deviceFirmwareVersion = deviceFirmwareVersion;
    }

    public boolean isSuccess(){
        return success;
    }

    public File getFirmwareFile(){
        return firmwareFile;
    }

    public DeviceFirmwareVersion getDeviceFirmwareVersion(){
        return deviceFirmwareVersion;
    }


}
