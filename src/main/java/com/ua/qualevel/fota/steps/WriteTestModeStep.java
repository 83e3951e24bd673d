/*
 * One update step that asks the device info feature to enable test mode and completes or fails
 * when onTestModeEnabled reports back. It shares the callback interface with WriteTestDataStep and
 * ignores the test data notification.
 */
package com.ua.qualevel.fota.steps;

import com.ua.qualevel.deviceinfo.AtlasDeviceInfoFeature;
import com.ua.qualevel.deviceinfo.AtlasFotaModeCallback;
import com.ua.dalnelia.DeviceLog;
import com.ua.dalnelia.ble.feature.fota.FotaManager;
import com.ua.dalnelia.ble.feature.fota.FotaStep;
import com.ua.dalnelia.ble.feature.fota.FotaStepCallback;

import java.util.concurrent.Executor;

public class WriteTestModeStep implements FotaStep, AtlasFotaModeCallback {
    private static final String TAG = WriteTestModeStep.class.getSimpleName();
    private FotaStepCallback callback;
    private AtlasDeviceInfoFeature feature;

    @Override
    public void execute(FotaManager fotaManager, byte[] firmware, Executor executor, FotaStepCallback fotaStepCallback, int packetBurstAmount, long packetDelay) {
        DeviceLog.debug("%s-%s", TAG, "enablePreFotaMode()");
        // Saved before enableFotaTestMode is called because the result arrives later through
        // onTestModeEnabled, which uses this field.
        callback = fotaStepCallback;
        feature = fotaManager.getConnection().getFeature(AtlasDeviceInfoFeature.class);

        if (feature != null) {
            DeviceLog.debug("%s-%s", TAG, "enableFotaTestMode");
            feature.enableFotaTestMode(this);
        } else {
            // Fails through the argument directly; it is the same object just stored in callback.
            fotaStepCallback.onStepFailed(this, 0, "Feature not available");
        }
    }

    @Override
    public String getName() {
        return "Write Test Mode";
    }

    @Override
    public void cancel() {

    }

    @Override
    public void onTestModeEnabled(boolean successful) {
        DeviceLog.debug("%s-%s %b", TAG, "onTestModeEnabled()", successful);
        // On success the step only completes; the next step in the sequence, WriteTestDataStep,
        // does the test data write logged here.
        if (successful) {
            DeviceLog.debug("%s-%s", TAG, "enableFotaTestData");
            callback.onStepComplete(this);
        } else {
            callback.onStepFailed(this, 0, "Failed to put into test mode");
        }
    }

    /**
     * Left empty so a test data notification cannot end this step.
     */
    @Override
    public void onTestDataEnabled(boolean successful) {

    }
}
