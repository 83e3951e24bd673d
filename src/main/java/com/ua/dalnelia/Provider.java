package com.ua.dalnelia;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ua.dalnelia.ble.BleScanUtil;
import com.ua.dalnelia.ble.scan.JellyBeanMR2BleScan;
import com.ua.dalnelia.ble.scan.LollipopBleScan;

import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;

/**
 * Supplies a {@link DeviceManager} with its scanners and executors, chosen for the running
 * Android version.
 */
public class Provider {

    /**
     * Runs tasks on the main thread.
     */
    public static class MainThreadExecutor implements Executor {
        private final Handler mHandler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable command) {
            mHandler.post(command);
        }
    }

    private final Context mContext;
    private final BluetoothAdapter mBluetoothAdapter;
    private final BleScanUtil mScanUtil;
    private DeviceScanner mBleScanner;

    public Provider(Context context, BluetoothAdapter bluetoothAdapter) {
        this(context, bluetoothAdapter, new BleScanUtil());
    }

    /**
     * Uses the given version checks, e.g. to get the scanner of another Android version.
     */
    public Provider(Context context, BluetoothAdapter bluetoothAdapter, BleScanUtil scanUtil) {
        mContext = context;
        mBluetoothAdapter = bluetoothAdapter;
        mScanUtil = scanUtil;
    }

    /**
     * The BLE scanner: the ScanCallback scanner from Lollipop on, the LeScanCallback one from
     * Jelly Bean MR2 to Lollipop, none before. Created once.
     */
    public synchronized DeviceScanner getBleScanner() {
        if (mBleScanner == null) {
            if (mScanUtil.isLollipopOrGreater()) {
                mBleScanner = new LollipopBleScan(mContext, mBluetoothAdapter, mScanUtil);
            } else if (mScanUtil.isLessThanLollipopButEqualToOrGreaterThanJellyBean()) {
                mBleScanner = new JellyBeanMR2BleScan(mContext, mBluetoothAdapter, mScanUtil);
            }
        }
        return mBleScanner;
    }

    /**
     * The library has no classic Bluetooth scanner, so this is null.
     */
    public DeviceScanner getBtScanner() {
        return null;
    }

    /**
     * Null, so the manager schedules scan timeouts on its shared executor.
     */
    public ScheduledExecutorService getScanTimeoutExecutor() {
        return null;
    }
}
