/*
 * A parcelable page of DeviceFirmwareVersion entries. The list handling lives in
 * AbstractEntityList, and this class adds the Parcel creator and the list key.
 */
package com.ua.zenvenix.internal.devicefirmware;

import android.os.Parcel;

import com.ua.zenvenix.internal.AbstractEntityList;

/**
 * The firmware versions offered for one device, newest last.
 */
public class DeviceFirmwareVersionList extends AbstractEntityList<DeviceFirmwareVersion> {

    /**
     * Restores a list through the protected Parcel constructor, which leaves all reading to the
     * base class.
     */
    public static final Creator<DeviceFirmwareVersionList> CREATOR = new Creator<DeviceFirmwareVersionList>() {
        @Override
        public DeviceFirmwareVersionList createFromParcel(Parcel source) {
            return new DeviceFirmwareVersionList(source);
        }

        @Override
        public DeviceFirmwareVersionList[] newArray(int size) {
            return new DeviceFirmwareVersionList[size];
        }
    };

    /**
     * Gson uses this no-arg constructor when the list parser reads JSON.
     */
    public DeviceFirmwareVersionList() {
    }

    protected DeviceFirmwareVersionList(Parcel in) {
        super(in);
    }

    @Override
    protected String getListKey() {
        return "firmware";
    }
}
