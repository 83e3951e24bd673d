/*
 * One update step that asks the device info feature to enable test data and reports the outcome
 * from onTestDataEnabled.
 */
package com.ua.qualevel.fota.steps;

import com.ua.qualevel.deviceinfo.AtlasDeviceInfoFeature;
import com.ua.qualevel.deviceinfo.AtlasFotaModeCallback;
import com.ua.dalnelia.ble.feature.fota.FotaManager;
import com.ua.dalnelia.ble.feature.fota.FotaStep;
import com.ua.dalnelia.ble.feature.fota.FotaStepCallback;

import java.util.concurrent.Executor;

public class WriteTestDataStep implements FotaStep, AtlasFotaModeCallback {
    private FotaStepCallback callback;
    private AtlasDeviceInfoFeature feature;

    @Override
    public void execute(FotaManager fotaManager, byte[] firmware, Executor executor, FotaStepCallback fotaStepCallback, int packetBurstAmount, long packetDelay) {
        // Callback is saved first so the later onTestDataEnabled result can be delivered; a
        // missing feature fails the step immediately with code 0.
        callback = fotaStepCallback;
        feature = fotaManager.getConnection().getFeature(AtlasDeviceInfoFeature.class);
        if (feature == null) {
            callback.onStepFailed(this, 0, "Device Info Feature not Found.");
        } else {
            feature.enableFotaTestData(this);
        }
    }

    @Override
    public String getName() {
        return "Write Test Data";
    }

    @Override
    public void cancel() {

    }

    /**
     * Ignored because this step only started the test data write; the test mode result belongs to
     * WriteTestModeStep.
     */
    @Override
    public void onTestModeEnabled(boolean successful) {

    }

    @Override
    public void onTestDataEnabled(boolean successful) {
        if(successful) {
            callback.onStepComplete(this);
        } else {
            callback.onStepFailed(this, 0, "Failed to write test data");
        }
    }
}
