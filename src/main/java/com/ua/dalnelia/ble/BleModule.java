package com.ua.dalnelia.ble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import com.ua.dalnelia.Device;
import com.ua.dalnelia.DeviceLog;
import com.ua.dalnelia.DeviceModule;
import com.ua.dalnelia.DeviceTypeNotSupportedException;

import java.util.concurrent.Executor;

public class BleModule implements DeviceModule {
    public final BluetoothAdapter btAdapter;

    public BleModule(BluetoothAdapter btAdapter) {
        this.btAdapter = btAdapter;
    }

    @Override
    public void initialize() {
        //No-op
    }

    @Override
    public Device createDevice(BluetoothDevice btDevice, Executor callbackExecutor) {
        BleDevice device = null;
        try {
            device = new BleDevice(btDevice );
        } catch (DeviceTypeNotSupportedException e) {
            DeviceLog.error(e.getMessage() );
        }

        return device;
    }

    @Override
    public Device createDeviceFromIdentifier(String address, String name, int type, Executor callbackExecutor) {
        BleDevice device = null;
        try {
            //We have to check the address validity and if address is present (For Android Devices which don't support DualMode connection)
            //If the address is absent we can create the device but can't connect to it
            device = BluetoothAdapter.checkBluetoothAddress(address)? new BleDevice(btAdapter.getRemoteDevice(address),
                                                                                    address, name, type): null;
        } catch (DeviceTypeNotSupportedException e) {
            DeviceLog.error(e.getMessage() );
        }

        return device;
    }

}
