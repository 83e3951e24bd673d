/*
 * Ends the connection and waits for it to report status 0 before the next step runs, so that a
 * following ReconnectStep starts from a closed link. The DeviceCallback is added before disconnect
 * is called, so it is in place when the status changes. It removes itself on status 0, so it
 * reports completion once.
 */
package com.ua.dalnelia.ble.feature.fota.ti.steps;

import com.ua.dalnelia.DeviceCallback;
import com.ua.dalnelia.DeviceConnection;
import com.ua.dalnelia.ble.feature.fota.FotaManager;
import com.ua.dalnelia.ble.feature.fota.FotaStepCallback;
import com.ua.dalnelia.ble.feature.fota.ti.TiFotaStep;
import com.ua.dalnelia.exception.DeviceCallbackException;

import java.util.concurrent.Executor;

/**
 * Disconnects from the device, so it can restart into its update mode. Completes when the
 * connection reports status 0 (disconnected).
 */
public class DisconnectStep extends TiFotaStep {

    private DeviceConnection mConnection;
    private DeviceCallback mDeviceCallback;

    @Override
    public void execute(FotaManager fotaManager, byte[] firmware, Executor executor, final FotaStepCallback fotaStepCallback, int packetBurstAmount, long packetDelay) {
        mConnection = fotaManager.getConnection();
        mDeviceCallback = new DeviceCallback() {
            @Override
            public void onStatusChanged(DeviceConnection connection, int status, DeviceCallbackException error) {
                // Any other status is ignored, and the step keeps waiting until 0 arrives.
                if (status == 0) {
                    connection.removeCallback(this);
                    fotaStepCallback.onStepComplete(DisconnectStep.this);
                }
            }

            // Feature discovery plays no part in this step.
            @Override
            public void onFeaturesDiscovered(DeviceConnection connection, DeviceCallbackException error) {
            }
        };
        mConnection.addCallback(mDeviceCallback);
        mConnection.disconnect();
    }

    @Override
    public String getName() {
        return "Disconnect";
    }

    @Override
    public void cancel() {
        // This only removes the listener; it does not undo the disconnect already requested.
        if (mConnection != null) {
            mConnection.removeCallback(mDeviceCallback);
        }
    }
}
