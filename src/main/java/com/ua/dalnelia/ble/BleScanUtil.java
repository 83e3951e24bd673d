package com.ua.dalnelia.ble;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.os.Build;

@TargetApi(18)
public class BleScanUtil {

    /**
     * Fixed at construction so every check on one instance agrees; the int constructor allows any
     * value.
     */
    private final int SDK_VERSION;

    public BleScanUtil() {
        this.SDK_VERSION = Build.VERSION.SDK_INT;
    }

    /**
     * This constructor is for testing different OS versions on the same
     * device.
     * @param sdkVersion Sdk version to set.
     */
    public BleScanUtil( int sdkVersion ) {
        this.SDK_VERSION = sdkVersion;
    }

    /**
     *
     * @return true if Android SDK is Lollipop+
     */
    public boolean isLollipopOrGreater(){
        // LOLLIPOP is API 21.
        return SDK_VERSION >= Build.VERSION_CODES.LOLLIPOP;
    }

    /**
     * @return true from Jelly Bean Mr2 up to, but not including, Lollipop
     */
    public boolean isLessThanLollipopButEqualToOrGreaterThanJellyBean() {
        // JELLY_BEAN_MR2 is API 18, so this covers APIs 18 to 20.
        return SDK_VERSION >= Build.VERSION_CODES.JELLY_BEAN_MR2 &&
               SDK_VERSION < Build.VERSION_CODES.LOLLIPOP;
    }

    /**
     * @return true if version predates Jelly Bean Mr2
     */
    public boolean isLessThanJellyBean() {
        // The cutoff is MR2 (API 18), so API 16 and 17 Jelly Bean releases also return true.
        return SDK_VERSION < Build.VERSION_CODES.JELLY_BEAN_MR2;
    }

    /**
     * Get the bluetooth service
     * @param context Context
     * @return BluetoothManager
     */
    public BluetoothManager getBtService(Context context) {
        // getSystemService can return null, so callers should check the result.
        return (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
    }
}
