/*
 * Represents the shoe as a BleDevice whose connections build features for the shoe's own services.
 * createBleConnection returns an anonymous BleConnection that looks up each discovered service in
 * AtlasServiceSpec. It creates an AtlasDeviceInfoFeature or AtlasJumpTestFeature for the matching
 * spec and null for anything else. CREATOR and the protected Parcel constructor let the device be
 * passed in a Parcel.
 */
package com.ua.qualevel.common;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.ua.dalnelia.DeviceCallback;
import com.ua.dalnelia.DeviceTypeNotSupportedException;
import com.ua.dalnelia.ble.BleConnection;
import com.ua.dalnelia.ble.BleDevice;
import com.ua.dalnelia.ble.BleFeature;
import com.ua.qualevel.control.jumptest.AtlasJumpTestFeature;
import com.ua.qualevel.deviceinfo.AtlasDeviceInfoFeature;
import com.ua.qualevel.spec.AtlasServiceSpec;

import java.util.concurrent.Executor;

/**
 * The shoe. Its connections know the shoe's own services: the device info service becomes an
 * {@link AtlasDeviceInfoFeature}, the jump test service an {@link AtlasJumpTestFeature}.
 */
public class AtlasDevice extends BleDevice {

    /**
     * Superclass constructors may throw DeviceTypeNotSupportedException, which AtlasModule catches
     * and turns into null.
     */
    public AtlasDevice(BluetoothDevice device) throws DeviceTypeNotSupportedException {
        super(device);
    }

    public AtlasDevice(BluetoothDevice device, String address, String name, int type) throws DeviceTypeNotSupportedException {
        super(device, address, name, type);
    }

    protected AtlasDevice(Parcel in) {
        super(in);
    }

    @Override
    protected BleConnection createBleConnection(Context context, DeviceCallback deviceCallback, Executor callbackExecutor) {
        // The anonymous subclass replaces feature creation for this connection only. Passing this
        // to each feature ties it to this connection.
        return new BleConnection(this, context, deviceCallback, callbackExecutor) {
            @Override
            protected BleFeature createFeature(BluetoothGattService service) {
                // fromUuid may yield a spec matching neither branch. The reference comparisons
                // below then fall through to null.
                AtlasServiceSpec spec = AtlasServiceSpec.fromUuid(service.getUuid());
                if (spec == AtlasServiceSpec.ATLAS_DEVICE_INFO_SERVICE) {
                    return new AtlasDeviceInfoFeature(service, this, callbackExecutor);
                }
                if (spec == AtlasServiceSpec.ATLAS_JUMP_TEST) {
                    return new AtlasJumpTestFeature(service, this, callbackExecutor);
                }
                return null;
            }
        };
    }

    /**
     * Required for Parcelable. createFromParcel rebuilds the device through the protected Parcel
     * constructor, so an AtlasDevice comes back rather than a plain BleDevice.
     */
    public static final Parcelable.Creator<AtlasDevice> CREATOR = new Parcelable.Creator<AtlasDevice>() {
        @Override
        public AtlasDevice createFromParcel(Parcel source) {
            return new AtlasDevice(source);
        }

        @Override
        public AtlasDevice[] newArray(int size) {
            return new AtlasDevice[size];
        }
    };
}
