package com.ua.dalnelia;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.concurrent.Executor;

/**
 * A device known by address, with its name, platform type and serial number. Subclasses decide
 * how to connect to it.
 */
public abstract class Device implements Parcelable {

    private final BluetoothDevice mBluetoothDevice;
    private final String mAddress;
    private final String mName;
    private final int mType;
    private String mSerialNumber;

    /**
     * Takes address, name and type from the BluetoothDevice; a null device leaves them empty.
     */
    protected Device(BluetoothDevice device) {
        mBluetoothDevice = device;
        mAddress = device != null ? device.getAddress() : null;
        mName = device != null ? device.getName() : null;
        mType = device != null ? device.getType() : BluetoothDevice.DEVICE_TYPE_UNKNOWN;
    }

    /**
     * Uses the given address, name and type, e.g. as stored in the database.
     */
    protected Device(BluetoothDevice device, String address, String name, int type) {
        mBluetoothDevice = device;
        mAddress = address;
        mName = name;
        mType = type;
    }

    protected Device(Parcel in) {
        mBluetoothDevice = in.readParcelable(BluetoothDevice.class.getClassLoader());
        mAddress = in.readString();
        mName = in.readString();
        mType = in.readInt();
        mSerialNumber = in.readString();
    }

    public BluetoothDevice getBluetoothDevice() {
        return mBluetoothDevice;
    }

    public String getAddress() {
        return mAddress;
    }

    public String getName() {
        return mName;
    }

    /**
     * The platform type, one of the BluetoothDevice.DEVICE_TYPE_* values.
     */
    public int getType() {
        return mType;
    }

    public String getSerialNumber() {
        return mSerialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        mSerialNumber = serialNumber;
    }

    protected abstract DeviceConnection connect(Context context, boolean autoConnect, DeviceCallback deviceCallback, Executor callbackExecutor);

    protected abstract DeviceConnection connect(Context context, boolean autoConnect, DeviceCallback deviceCallback, Executor callbackExecutor, long timeout);

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(mBluetoothDevice, flags);
        dest.writeString(mAddress);
        dest.writeString(mName);
        dest.writeInt(mType);
        dest.writeString(mSerialNumber);
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[" + mName + " " + mAddress + "]";
    }
}
