/*
 * Step sequence for firmware below 1.1: put the device into test mode, write test data,
 * disconnect, reconnect and then check the image, check the header and upload. The retry sequence
 * resumes from reconnect and skips the test mode writes and the disconnect.
 */
package com.ua.qualevel.fota.version;

import com.ua.qualevel.fota.steps.WriteTestDataStep;
import com.ua.qualevel.fota.steps.WriteTestModeStep;
import com.ua.dalnelia.ble.feature.fota.FotaStep;
import com.ua.dalnelia.ble.feature.fota.FotaVersion;
import com.ua.dalnelia.ble.feature.fota.ti.steps.CheckActiveImageStep;
import com.ua.dalnelia.ble.feature.fota.ti.steps.CheckFirmwareHeaderStep;
import com.ua.dalnelia.ble.feature.fota.ti.steps.DisconnectStep;
import com.ua.dalnelia.ble.feature.fota.ti.steps.ReconnectStep;
import com.ua.dalnelia.ble.feature.fota.ti.steps.UploadFirmwareStep;

import java.util.Arrays;
import java.util.List;

public class AtlasFota0988 implements FotaVersion {
    /**
     * Order matters: each step runs after the previous one completes; ReconnectStep gets 6000L
     * here versus 1000L on retry.
     */
    private List<FotaStep> mFotaSteps = Arrays.asList(
            new WriteTestModeStep(),
            new WriteTestDataStep(),
            new DisconnectStep(),
            new ReconnectStep(6000L),
            new CheckActiveImageStep(),
            new CheckFirmwareHeaderStep(),
            new UploadFirmwareStep()
    );

    /**
     * Fixed-size lists built once per instance, so the same step objects, holding their stored
     * callbacks, are reused by every run of this version object.
     */
    private List<FotaStep> mRetrySteps = Arrays.asList(
            new ReconnectStep(1000L),
            new CheckActiveImageStep(),
            new CheckFirmwareHeaderStep(),
            new UploadFirmwareStep()
    );

    @Override
    public String getVersionString() {
        return "0.9.8.8";
    }

    @Override
    public List<? extends FotaStep> getSteps() {
        return mFotaSteps;
    }

    @Override
    public List<? extends FotaStep> getRetrySteps() {
        return mRetrySteps;
    }
}
