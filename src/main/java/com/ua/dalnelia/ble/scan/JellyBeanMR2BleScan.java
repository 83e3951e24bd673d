/*
 * Runs BLE discovery through the adapter's older LeScanCallback API. The base class starts, stops
 * and tracks the scan, while this subclass supplies one callback that turns each sighting into a
 * DiscoveryResult and passes it to handleDeviceFound for filtering and delivery. The requested
 * power level plays no part here.
 */
package com.ua.dalnelia.ble.scan;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;

import com.ua.dalnelia.Device;
import com.ua.dalnelia.DiscoveryResult;
import com.ua.dalnelia.ScanPower;
import com.ua.dalnelia.ble.BleScanUtil;

@TargetApi(18)
public class JellyBeanMR2BleScan extends BleScan {

    /**
     * Assigned by setupScanCallbacks from inside the base constructor, so it has no initializer:
     * one would run after super returns and overwrite the callback. The same instance must reach
     * both start and stop.
     */
    BluetoothAdapter.LeScanCallback mLeScanCallBack;

    public JellyBeanMR2BleScan(Context context, BluetoothAdapter btAdapter) {
        super(context, btAdapter, new BleScanUtil());
    }

    public JellyBeanMR2BleScan(Context context, BluetoothAdapter mBluetoothAdapter, BleScanUtil scanUtil) {
        super(context, mBluetoothAdapter, scanUtil);
    }

    /* (non-Javadoc)
     * @see com.ua.dalnelia.ble.scan.BleScan#setupScanCallbacks()
     */
    @Override
    public void setupScanCallbacks() {
        mLeScanCallBack = new BluetoothAdapter.LeScanCallback() {
            @Override
            public void onLeScan(BluetoothDevice btDevice, int rssi, byte[] scanRecord) {
                // Null for device types BleDevice rejects; those sightings are dropped, and the
                // scan record is not used.
                Device device = convertToDevice(btDevice);
                if (device != null) {
                    DiscoveryResult result = new DiscoveryResult(device, rssi);
                    handleDeviceFound(result);
                }
            }
        };
    }

    @SuppressWarnings("deprecation")
    /* (non-Javadoc)
     * @see com.ua.dalnelia.ble.scan.BleScan#stopBleScan(android.bluetooth.BluetoothAdapter)
     */
    @Override
    public void stopBleScan(BluetoothAdapter adapter) {
        adapter.stopLeScan(mLeScanCallBack);
    }

    /* (non-Javadoc)
     * @see com.ua.dalnelia.ble.scan.BleScan#startBleScan(android.bluetooth.BluetoothAdapter, com.ua.dalnelia.ScanPower)
     */
    @Override
    public boolean startBleScan(BluetoothAdapter adapter, ScanPower scanPower) {
        return scanBleJellyBean(adapter);
    }

    @SuppressWarnings("deprecation")
    private boolean scanBleJellyBean(BluetoothAdapter adapter) {
        return adapter.startLeScan(mLeScanCallBack);
    }

}
