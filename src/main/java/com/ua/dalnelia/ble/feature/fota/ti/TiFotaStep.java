package com.ua.dalnelia.ble.feature.fota.ti;

import com.ua.dalnelia.ble.feature.fota.FotaManager;
import com.ua.dalnelia.ble.feature.fota.FotaStep;
import com.ua.dalnelia.ble.feature.fota.FotaStepCallback;

/**
 * Base of the steps that update a TI chip through its {@link TiOadFeature}.
 */
public abstract class TiFotaStep implements FotaStep {

    /**
     * Error code: the connection has no OAD service.
     */
    public static final int ERROR_NO_OAD_FEATURE = 1;
    /**
     * Error code: the device refused or failed an operation.
     */
    public static final int ERROR_DEVICE = 2;
    /**
     * Error code: the image does not fit the device.
     */
    public static final int ERROR_IMAGE = 3;
    /**
     * Error code: the connection failed or timed out.
     */
    public static final int ERROR_CONNECTION = 4;

    /**
     * The OAD feature of the manager's connection; reports the failure and returns null when the
     * device has none.
     */
    protected TiOadFeature getOadFeature(FotaManager fotaManager, FotaStepCallback callback) {
        TiOadFeature feature = fotaManager.getConnection().getFeature(TiOadFeature.class);
        if (feature == null) {
            callback.onStepFailed(this, ERROR_NO_OAD_FEATURE, "OAD service not found");
        }
        return feature;
    }

    /**
     * Reads the little-endian 16-bit value at the offset.
     */
    protected static int readUint16(byte[] data, int offset) {
        return (data[offset] & 0xff) | ((data[offset + 1] & 0xff) << 8);
    }
}
