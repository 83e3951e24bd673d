/*
 * Reopens the connection through the FotaManager's DeviceConnection and turns its status reports
 * into a step result. A DeviceCallback is added before connect is called. It removes itself on
 * whichever completing or failing status comes first, so the step reports once. Any other status
 * leaves the step waiting.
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
 * Connects to the device again, allowing it the given time. Completes on status 2 (connected,
 * features discovered); fails on -1 (connect failed) or 4 (timed out).
 */
public class ReconnectStep extends TiFotaStep {

    /**
     * Passed unchanged to connect. The step sets no timer of its own, so a timeout is heard only
     * as status 4.
     */
    private final long mTimeout;
    private DeviceConnection mConnection;
    private DeviceCallback mDeviceCallback;

    /**
     * @param timeout the time in ms the device has to connect
     */
    public ReconnectStep(long timeout) {
        mTimeout = timeout;
    }

    public long getTimeout() {
        return mTimeout;
    }

    @Override
    public void execute(FotaManager fotaManager, byte[] firmware, Executor executor, final FotaStepCallback fotaStepCallback, int packetBurstAmount, long packetDelay) {
        mConnection = fotaManager.getConnection();
        mDeviceCallback = new DeviceCallback() {
            @Override
            public void onStatusChanged(DeviceConnection connection, int status, DeviceCallbackException error) {
                if (status == 2) {
                    connection.removeCallback(this);
                    fotaStepCallback.onStepComplete(ReconnectStep.this);
                } else if (status == -1 || status == 4) {
                    connection.removeCallback(this);
                    // The status goes into the message; for example, a timeout gives "Reconnect
                    // failed, status 4".
                    fotaStepCallback.onStepFailed(ReconnectStep.this, ERROR_CONNECTION, "Reconnect failed, status " + status);
                }
            }

            @Override
            public void onFeaturesDiscovered(DeviceConnection connection, DeviceCallbackException error) {
            }
        };
        mConnection.addCallback(mDeviceCallback);
        mConnection.connect(mTimeout);
    }

    @Override
    public String getName() {
        return "Reconnect";
    }

    @Override
    public void cancel() {
        // With the listener removed, a later connect result is ignored; the connect attempt itself
        // is not stopped here.
        if (mConnection != null) {
            mConnection.removeCallback(mDeviceCallback);
        }
    }
}
