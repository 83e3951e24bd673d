/*
 * One update step that asks the device info feature to read the test data and turns the
 * asynchronous onFotaModeRead result into step completion or failure.
 */
package com.ua.qualevel.fota.steps;

import com.ua.qualevel.deviceinfo.AtlasDeviceInfoFeature;
import com.ua.qualevel.deviceinfo.AtlasFotaModeReadCallback;
import com.ua.dalnelia.ble.feature.fota.FotaManager;
import com.ua.dalnelia.ble.feature.fota.FotaStep;
import com.ua.dalnelia.ble.feature.fota.FotaStepCallback;

import java.util.concurrent.Executor;

public class ReadTestDataStep implements FotaStep, AtlasFotaModeReadCallback {
    private FotaStepCallback callback;
    private AtlasDeviceInfoFeature feature;

    @Override
    public void execute(FotaManager fotaManager, byte[] firmware, Executor executor, FotaStepCallback fotaStepCallback, int packetBurstAmount, long packetDelay) {
        // Stored before the read is started because onFotaModeRead reports through it; if the
        // feature is missing the step fails at once with code 0.
        callback = fotaStepCallback;
        feature = fotaManager.getConnection().getFeature(AtlasDeviceInfoFeature.class);
        if(feature == null) {
            callback.onStepFailed(this, 0, "Device Info Feature not found.");
        } else {
            feature.readFotaTestData(this);
        }
    }

    @Override
    public String getName() {
        return "Read Test Data";
    }

    /**
     * Does nothing, so a read already in flight still reports through the stored callback.
     */
    @Override
    public void cancel() {

    }

    @Override
    public void onFotaModeRead(boolean success) {
        if(success) {
            callback.onStepComplete(this);
        } else {
            callback.onStepFailed(this, 0, "Failed to read");
        }
    }
}
