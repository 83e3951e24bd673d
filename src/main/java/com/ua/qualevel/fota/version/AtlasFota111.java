package com.ua.qualevel.fota.version;

import com.ua.qualevel.fota.steps.ReadTestDataStep;
import com.ua.qualevel.fota.steps.WriteTestDataStep;
import com.ua.qualevel.fota.steps.WriteTestModeStep;
import com.ua.dalnelia.ble.feature.fota.FotaStep;
import com.ua.dalnelia.ble.feature.fota.FotaVersion;
import com.ua.dalnelia.ble.feature.fota.ti.TiFotaStep;
import com.ua.dalnelia.ble.feature.fota.ti.steps.CheckActiveImageStep;
import com.ua.dalnelia.ble.feature.fota.ti.steps.CheckFirmwareHeaderStep;
import com.ua.dalnelia.ble.feature.fota.ti.steps.DisconnectStep;
import com.ua.dalnelia.ble.feature.fota.ti.steps.ReconnectStep;
import com.ua.dalnelia.ble.feature.fota.ti.steps.UploadFirmwareStep;

import java.util.Arrays;
import java.util.List;

/**
 * Step sequence for firmware 1.1 and above, the same as AtlasFota0988 but with a ReadTestDataStep
 * after the test data write, before the device is disconnected. Retries reconnect with a 1000L
 * argument instead of 6000L and go straight to the image check, header check and upload.
 */
public class AtlasFota111 implements FotaVersion {
    private List<FotaStep> fotaSteps = Arrays.asList(
            new WriteTestModeStep(),
            new WriteTestDataStep(),
            new ReadTestDataStep(),
            new DisconnectStep(),
            new ReconnectStep(6000L),
            new CheckActiveImageStep(),
            new CheckFirmwareHeaderStep(),
            new UploadFirmwareStep()
    );
    /**
     * Built from a TiFotaStep array, so the element type is TiFotaStep and the field uses a
     * wildcard to match getRetrySteps.
     */
    private List<? extends FotaStep> retrySteps = Arrays.asList(new TiFotaStep[]{
            new ReconnectStep(1000L),
            new CheckActiveImageStep(),
            new CheckFirmwareHeaderStep(),
            new UploadFirmwareStep()
    });

    @Override
    public String getVersionString() {
        // The selector overrides this to report the device's own revision string.
        return "1.1.1";
    }

    @Override
    public List<? extends FotaStep> getSteps() {
        return fotaSteps;
    }

    @Override
    public List<? extends FotaStep> getRetrySteps() {
        return retrySteps;
    }
}
