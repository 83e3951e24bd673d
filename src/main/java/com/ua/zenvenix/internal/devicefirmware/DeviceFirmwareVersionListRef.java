/*
 * Names the firmware list of one device by the device id alone. The href is formatted on each call
 * from the URL builder's DEVICE_FOTA_URL pattern, and only the id travels through a Parcel.
 */
package com.ua.zenvenix.internal.devicefirmware;

import android.os.Parcel;
import android.os.Parcelable;

import com.ua.zenvenix.EntityListRef;
import com.ua.zenvenix.internal.net.UrlBuilderInternalImpl;

/**
 * Addresses the firmware versions offered for one device, /v7.1/device/firmware/{device id}/.
 * Its id is the device's id.
 */
public class DeviceFirmwareVersionListRef implements EntityListRef<DeviceFirmwareVersion> {

    private final String deviceId;

    public DeviceFirmwareVersionListRef(String deviceId) {
        this.deviceId = deviceId;
    }

    @Override
    public String getId() {
        return deviceId;
    }

    @Override
    public String getHref() {
        return String.format(UrlBuilderInternalImpl.DEVICE_FOTA_URL, deviceId);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so the flags are zero.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the id is written, and the CREATOR reads that single string back, so both must
        // change together if a field is added.
        dest.writeString(deviceId);
    }

    public static final Parcelable.Creator<DeviceFirmwareVersionListRef> CREATOR = new Parcelable.Creator<DeviceFirmwareVersionListRef>() {
        @Override
        public DeviceFirmwareVersionListRef createFromParcel(Parcel source) {
            // The one string read here is the device id written by writeToParcel.
            return new DeviceFirmwareVersionListRef(source.readString());
        }

        @Override
        public DeviceFirmwareVersionListRef[] newArray(int size) {
            return new DeviceFirmwareVersionListRef[size];
        }
    };
}
