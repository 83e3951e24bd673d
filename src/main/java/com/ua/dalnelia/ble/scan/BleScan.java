package com.ua.dalnelia.ble.scan;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Build;

import com.ua.dalnelia.Defaults;
import com.ua.dalnelia.Device;
import com.ua.dalnelia.DeviceFilter;
import com.ua.dalnelia.DeviceLog;
import com.ua.dalnelia.DeviceScanCallback;
import com.ua.dalnelia.DeviceScanner;
import com.ua.dalnelia.DeviceTypeNotSupportedException;
import com.ua.dalnelia.DiscoveryResult;
import com.ua.dalnelia.ScanFailure;
import com.ua.dalnelia.ScanPower;
import com.ua.dalnelia.ble.BleDevice;
import com.ua.dalnelia.ble.BleScanUtil;
import com.ua.dalnelia.ble.BleUtil;

import java.util.List;

/**
 * Base BLE implementation of DeviceScanner.
 */
public abstract class BleScan implements DeviceScanner {
    /***** Constants ************************************************/
    public static final String TAG = BleScan.class.getSimpleName();

    /**
     * Bounds for a received signal strength reading, in dBm.
     */
    public static final int MIN_RSSI_THRESHOLD = -127;
    public static final int MAX_RSSI_THRESHOLD = 20;

    /***** Members **************************************************/
    private Context mContext;
    final private BluetoothAdapter mBluetoothAdapter;
    private DeviceFilter mScanFilter;
    private DeviceScanCallback mDeviceScanCallback;
    private boolean mIsScanning = false;

    private final BleScanUtil scanUtil;

    /**
     * Default constructor
     * @param context A Context
     * @param btAdapter A BluetoothAdapter
     */
    public BleScan(Context context, BluetoothAdapter btAdapter) {
        this(context, btAdapter, new BleScanUtil());
    }

    public BleScan(Context context, BluetoothAdapter btAdapter, BleScanUtil scanUtil) {
        mBluetoothAdapter = btAdapter;
        this.mContext = context;
        this.scanUtil = scanUtil;

        // This runs inside the super constructor, before the subclass's field initializers and
        // constructor body. A subclass callback field given an initializer would overwrite the
        // callback created here.
        setupScanCallbacks();
    }

    public abstract void setupScanCallbacks();

    public abstract void stopBleScan(BluetoothAdapter adapter);

    public abstract boolean startBleScan(BluetoothAdapter adapter, ScanPower scanPower);

    void handleDeviceFound(DiscoveryResult discoveryResult)
    {
        // With no filter set, every result is dropped. A matching result requires
        // setDeviceScanCallback to have been called first.
        if (mScanFilter != null && mScanFilter.isMatch(discoveryResult.getDevice())) {
            DeviceLog.debug("%s-%s Name: %s Address: %s RSSI: %s",
                    TAG, "handleDeviceFound", discoveryResult.getDevice().getName(),
                    discoveryResult.getDevice().getAddress(),discoveryResult.getRssi());

            // Give the device to the application.
            mDeviceScanCallback.onDeviceFound(discoveryResult, mScanFilter);
        }
    }


    /**
     * The platform could not start the scan it was asked for: no scan is running, so a later
     * startScan may try again.
     */
    void handleScanFailed() {
        mIsScanning = false;
        mDeviceScanCallback.onScanFailed(ScanFailure.UNKNOWN);
    }

    /********************* DeviceScanner Implementation *************************************/

    /**
     * Starts scanning for Devices. When a matching Device is found, BleDeviceListener.onDeviceFound gets called.
     * @param filter  filter object used to scan for intended Devices
     */
    public boolean startScan(DeviceFilter filter) {
        return startScan(filter, Defaults.SCAN_POWER);
    }

    /**
     * Starts scanning for Devices. When a matching Device is found, BleDeviceListener.onDeviceFound gets called.
     * @param filter  filter object used to scan for intended Devices
     * @param scanPower Scanner power level. Higher power yields faster scans.
     */
    public boolean startScan(DeviceFilter filter, ScanPower scanPower)
    {
        boolean isScanInitiated = false;
        // Every failure branch reports through mDeviceScanCallback, so the callback must be set
        // before startScan or these calls throw NullPointerException.
        if(!BleUtil.isBleSupported(mContext)) {
            mDeviceScanCallback.onScanFailed(ScanFailure.NOT_SUPPORTED);
        } else if (mIsScanning) {
            // Cannot start another scan.
            mDeviceScanCallback.onScanFailed(ScanFailure.ALREADY_SCANNING);
        } else if (mBluetoothAdapter == null) {
            DeviceLog.error("%s Cannot start scan. Bluetooth adapter is null.", TAG);
            mDeviceScanCallback.onScanFailed(ScanFailure.UNKNOWN);

        } else if (!mBluetoothAdapter.isEnabled()) {
            mDeviceScanCallback.onScanFailed(ScanFailure.NOT_ENABLED);
        } else {
            // Save our device filter.
            mScanFilter = filter;

            // Start the low energy scan.
            isScanInitiated = startBleScan(mBluetoothAdapter, scanPower);

            // The new filter is already stored even when the start fails. mIsScanning stays false,
            // so the caller may retry.
            if (!isScanInitiated) {
                DeviceLog.error("%s Scan was unable to start.", TAG);
                mDeviceScanCallback.onScanFailed(ScanFailure.UNKNOWN);
            }
            // Cache our state if scan was initiated.
            mIsScanning = isScanInitiated;
        }
        // Let caller know if scan was initiated.
        return isScanInitiated;
    }

    /**
     * Stops scanning. This returns true if successful. If needed, the reasons for failure are logged.
     * @return Returns true if scan is stopped (or previously stopped), otherwise false.
     */
    @SuppressWarnings("deprecation")
    public boolean stopScan() {
        // This returns false only when one of the checks fails. Stopping when no scan is running
        // counts as success. Unlike startScan, the adapter is null-checked before BLE support.
        boolean isStopped = false;
        if(mBluetoothAdapter == null ) {
            DeviceLog.error("%s Cannot Stop Scan. Bluetooth adapter is null.", TAG);
            mDeviceScanCallback.onScanFailed(ScanFailure.UNKNOWN);
        }
        else if(!BleUtil.isBleSupported(mContext)) {
            mDeviceScanCallback.onScanFailed(ScanFailure.NOT_SUPPORTED);
        }
        else if (!mBluetoothAdapter.isEnabled()) {
            mDeviceScanCallback.onScanFailed(ScanFailure.NOT_ENABLED);
        } else if (!mIsScanning) {
            // Note: Bluetooth adapter is NOT scanning! Already Stopped!
            isStopped = true;
        } else {
            // Bluetooth adapter is scanning.
            stopBleScan(mBluetoothAdapter);

            // Update our state
            mIsScanning = false;
            isStopped = true;
        }
        return isStopped;
    }

    /**
     * Get connected {@link Device}s.
     */
    public void getConnectedDevices(DeviceFilter deviceFilter) {
        // This is null when the Bluetooth service is unavailable, and then nothing is reported.
        List<BluetoothDevice> connectedBleDevices = getBleConnectedDevices();

        if (connectedBleDevices != null) {

            // pass the BluetoothDevice back out as a Device
            for (BluetoothDevice btDevice : connectedBleDevices) {
                Device device = convertToDevice(btDevice);
                // A null filter reports no connected devices.
                if (deviceFilter != null && deviceFilter.isMatch(device)) {
                    // An already-connected device has no advertisement RSSI, so null is passed,
                    // and the result is marked connected.
                    DiscoveryResult discoveryResult = new DiscoveryResult(device, null);
                    discoveryResult.setIsConnected(true);
                    mDeviceScanCallback.onDeviceFound(discoveryResult, deviceFilter);
                }
            }
        }
    }

    /********************* User Setup Methods *************************************/

    /**
     * Set the DeviceScanCallback listener.
     * @param deviceScanCallback The DeviceScanCallback object.
     */
    public void setDeviceScanCallback(DeviceScanCallback deviceScanCallback) {
        mDeviceScanCallback = deviceScanCallback;
    }

    /**
     * Returns null when BleDevice rejects the device type, so callers must check the result before
     * use.
     */
    Device convertToDevice(BluetoothDevice btDevice) {
        Device device = null;

        try {
            device = new BleDevice(btDevice);
        } catch (DeviceTypeNotSupportedException e) {
            // Device is not supported.
            DeviceLog.error(e.getMessage());
        }

        return device;
    }

    /**
     * BluetoothManager and its getConnectedDevices need API 18.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    public List<BluetoothDevice> getBleConnectedDevices() {

        // A null service gives a null list rather than an empty one.
        BluetoothManager btman = scanUtil.getBtService(mContext);
        if(btman != null) {
            return btman.getConnectedDevices(BluetoothProfile.GATT);
        }
        return null;
    }
}
