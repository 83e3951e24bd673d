/*
 * Represents a Bluetooth LE peripheral as a Device. Both public constructors throw
 * DeviceTypeNotSupportedException for a null device or for a type other than LE, dual or unknown.
 * The connect method builds a BleConnection through the overridable createBleConnection, sets
 * auto-connect on it, then calls createGatt with the timeout and returns the connection. Parceling
 * is left to Device, and CREATOR rebuilds through the protected Parcel constructor, which does no
 * type check.
 */
package com.ua.dalnelia.ble;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.ua.dalnelia.Device;
import com.ua.dalnelia.DeviceCallback;
import com.ua.dalnelia.DeviceConnection;
import com.ua.dalnelia.DeviceLog;
import com.ua.dalnelia.DeviceTypeNotSupportedException;

import java.util.concurrent.Executor;

@TargetApi(18)
public class BleDevice extends Device {
    private static final String TAG = BleDevice.class.getSimpleName();

    public BleDevice(BluetoothDevice device) throws DeviceTypeNotSupportedException {
       super(device);
       // Unknown is accepted along with LE and dual, so a classic type, or any other value, is
       // rejected.
       if (device == null || !isValidType(device.getType())) {
           throw new DeviceTypeNotSupportedException("LE type expected");
       }
    }

    public BleDevice(BluetoothDevice device, String address, String name, int type) throws DeviceTypeNotSupportedException {
        super(device, address, name, type);
        // Checks the type argument, not device.getType(), so the caller's given type decides if
        // the device is valid.
        if (device == null || !isValidType(type)) {
            throw new DeviceTypeNotSupportedException("LE type expected");
        }
    }

    private boolean isValidType(int type) {
        return type == BluetoothDevice.DEVICE_TYPE_LE || type == BluetoothDevice.DEVICE_TYPE_DUAL || type == BluetoothDevice.DEVICE_TYPE_UNKNOWN;
    }

    @Override
    protected final DeviceConnection connect(Context context, boolean autoConnect, final DeviceCallback deviceCallback, Executor callbackExecutor) {
        // Passes a timeout of 0 to the timeout overload.
        return connect( context, autoConnect, deviceCallback, callbackExecutor, 0 );
    }

    @Override
    protected DeviceConnection connect(Context context, boolean autoConnect, final DeviceCallback deviceCallback, Executor callbackExecutor, long timeout ) {
        BleConnection connection = null;
        DeviceLog.debug("%s Connecting to %s", TAG, getName() == null ? "" : getName() );
        // For a classic type no connection is built and null is returned, so callers must handle a
        // null result.
        switch (getType()) {
            case BluetoothDevice.DEVICE_TYPE_CLASSIC:
                DeviceLog.debug("%s Can't connect to bluetooth classic device.", TAG );
                break;
            case BluetoothDevice.DEVICE_TYPE_DUAL:
            case BluetoothDevice.DEVICE_TYPE_LE:
            case BluetoothDevice.DEVICE_TYPE_UNKNOWN:
                connection = createBleConnection( context, deviceCallback, callbackExecutor );
                // Auto-connect is set before createGatt, so the flag is already in place when the
                // GATT connection is created.
                connection.setAutoConnect(autoConnect);
                connection.createGatt(context, false, timeout );
                break;
        }
        return connection;
    }

    /**
     * Protected and non-final, unlike the first connect overload, so a subclass can return its own
     * BleConnection subtype.
     */
    protected BleConnection createBleConnection(Context context, final DeviceCallback deviceCallback, Executor callbackExecutor ) {
        return new BleConnection( this, context, deviceCallback, callbackExecutor );
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    /**
     * Unlike the public constructors, this one does no null or type check.
     */
    protected BleDevice(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<BleDevice> CREATOR = new Parcelable.Creator<BleDevice>() {
        @Override
        public BleDevice createFromParcel(Parcel source) {
            return new BleDevice(source);
        }

        @Override
        public BleDevice[] newArray(int size) {
            return new BleDevice[size];
        }
    };
}
