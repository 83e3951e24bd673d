/*
 * Runs BLE discovery through the BluetoothLeScanner API from API 21. The base class validates
 * state and calls startBleScan and stopBleScan. This subclass maps the requested ScanPower to a
 * scan mode, starts an unfiltered scan with one shared ScanCallback, and routes each result
 * through handleDeviceFound, which applies the caller's DeviceFilter. Failures the platform
 * reports later reach handleScanFailed, which clears the base class's scanning flag.
 */
package com.ua.dalnelia.ble.scan;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;

import com.ua.dalnelia.Device;
import com.ua.dalnelia.DiscoveryResult;
import com.ua.dalnelia.ScanPower;
import com.ua.dalnelia.ble.BleScanUtil;

@TargetApi(21)
public class LollipopBleScan extends BleScan {

    /**
     * Set during the base constructor through setupScanCallbacks, so it must stay without an
     * initializer, which would reset it after super returns.
     */
    ScanCallback mScanCallBack;

    public LollipopBleScan(Context context, BluetoothAdapter btAdapter) {
        super(context, btAdapter, new BleScanUtil());
    }

    public LollipopBleScan(Context context, BluetoothAdapter btAdapter, BleScanUtil scanUtil) {
        super(context, btAdapter, scanUtil);
    }

    /* (non-Javadoc)
     * @see com.ua.dalnelia.ble.scan.BleScan#setupScanCallbacks()
     */
    @Override
    public void setupScanCallbacks() {
        mScanCallBack = new ScanCallback() {
            @Override
            public void onScanResult(int callbackType, ScanResult result) {
                super.onScanResult(callbackType, result);

                Device device = convertToDevice(result.getDevice());

                if (device != null) {
                    DiscoveryResult discoveryResult = new DiscoveryResult(device, result.getRssi());
                    handleDeviceFound(discoveryResult);
                }

            }

            @Override
            public void onScanFailed(int errorCode) {
                // The error code is dropped, so the base class reports every such failure as
                // UNKNOWN.
                handleScanFailed();
            }
        };
    }

    /* (non-Javadoc)
     * @see com.ua.dalnelia.ble.scan.BleScan#stopBleScan(android.bluetooth.BluetoothAdapter)
     */
    @Override
    public void stopBleScan(BluetoothAdapter adapter) {
        adapter.getBluetoothLeScanner().stopScan(mScanCallBack);
    }

    /* (non-Javadoc)
     * @see com.ua.dalnelia.ble.scan.BleScan#startBleScan(android.bluetooth.BluetoothAdapter, com.ua.dalnelia.ScanPower)
     */
    @Override
    public boolean startBleScan(BluetoothAdapter adapter, ScanPower scanPower) {
        return scanBleLollipop(adapter, scanPower);
    }

    /**
     * The null filter list passed to startScan reports every advertiser; only handleDeviceFound
     * narrows them.
     */
    @TargetApi(21)
    private boolean scanBleLollipop(BluetoothAdapter adapter, ScanPower scanPower) {
        //create lollipop scan settings builder
        ScanSettings.Builder scanSettingsBuilder = getScanSettingsBuilder();
        //get corresponding power setting
        int powerSettings = powerToScanMode(scanPower);
        //set scan settings power level
        ScanSettings scanSettings = scanSettingsBuilder.setScanMode(powerSettings).build();
        //start scan
        adapter.getBluetoothLeScanner().startScan(null, scanSettings, mScanCallBack);

        // startScan gives no failure result here, so this always reports success and lets the base
        // class mark the scan as running; a failure arrives later through onScanFailed.
        return true;
    }


    /**
     * Low latency is used for null and for any value other than LOW_POWER and BALANCED_POWER; for
     * example, BALANCED_POWER gives SCAN_MODE_BALANCED.
     */
    private int powerToScanMode(ScanPower scanPower) {
        int powerSetting = ScanSettings.SCAN_MODE_LOW_LATENCY;
        if (scanPower != null) {
            switch (scanPower) {
                case LOW_POWER:
                    powerSetting = ScanSettings.SCAN_MODE_LOW_POWER;
                    break;
                case BALANCED_POWER:
                    powerSetting = ScanSettings.SCAN_MODE_BALANCED;
                    break;
                default:
                    break;
            }
        }
        return powerSetting;
    }

    ScanSettings.Builder getScanSettingsBuilder() {
        return new ScanSettings.Builder();
    }

}
