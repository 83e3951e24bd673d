/*
 * Finds the version of the image the device is running, so that later steps can compare against
 * it. The step chains three asynchronous answers from the OAD feature: the notification-enable
 * write, then the identify write, then the notified header. All three arrive through the one
 * OadStepCallback. The version word is stored in the FotaManager, where CheckFirmwareHeaderStep
 * reads it.
 */
package com.ua.dalnelia.ble.feature.fota.ti.steps;

import com.ua.dalnelia.ble.feature.fota.FotaManager;
import com.ua.dalnelia.ble.feature.fota.FotaStepCallback;
import com.ua.dalnelia.ble.feature.fota.ti.TiFotaStep;
import com.ua.dalnelia.ble.feature.fota.ti.TiOadFeature;

import java.util.concurrent.Executor;

/**
 * Asks the device for the header of its running image: enables identify notifications, writes
 * 0 to the identify characteristic and stores the notified version word in the manager.
 */
public class CheckActiveImageStep extends TiFotaStep {

    /**
     * Kept so that cancel can detach the callback installed here; it is null until execute runs.
     */
    private TiOadFeature mFeature;

    @Override
    public void execute(final FotaManager fotaManager, byte[] firmware, Executor executor, final FotaStepCallback fotaStepCallback, int packetBurstAmount, long packetDelay) {
        mFeature = getOadFeature(fotaManager, fotaStepCallback);
        if (mFeature == null) {
            return;
        }
        // The callback is installed before the first request, so each answer in the chain finds
        // it.
        mFeature.setCallback(new OadStepCallback() {
            @Override
            public void onNotificationsSet(int status) {
                if (status != 0) {
                    fotaStepCallback.onStepFailed(CheckActiveImageStep.this, ERROR_DEVICE, "Could not enable image notifications");
                } else {
                    // The identify write goes out only after notifications are on, so the header
                    // the device notifies in reply can be received.
                    mFeature.writeIdentify(new byte[]{0});
                }
            }

            // A successful write needs nothing here; the step goes on waiting for the header
            // notification.
            @Override
            public void onIdentifyWritten(int status) {
                if (status != 0) {
                    fotaStepCallback.onStepFailed(CheckActiveImageStep.this, ERROR_DEVICE, "Could not ask for the image header");
                }
            }

            @Override
            public void onImageIdentified(byte[] header) {
                if (header == null || header.length < 2) {
                    fotaStepCallback.onStepFailed(CheckActiveImageStep.this, ERROR_DEVICE, "Image header too short");
                    return;
                }
                // Example: header bytes 0x03 0x00 give version 3, whose bit 0 is what
                // CheckFirmwareHeaderStep compares.
                fotaManager.setActiveImageVersion(readUint16(header, 0));
                // The callback is detached before completing, so a later notification cannot
                // complete this step a second time.
                mFeature.setCallback(null);
                fotaStepCallback.onStepComplete(CheckActiveImageStep.this);
            }
        });
        mFeature.enableIdentifyNotifications();
    }

    @Override
    public String getName() {
        return "Check Active Image";
    }

    @Override
    public void cancel() {
        if (mFeature != null) {
            mFeature.setCallback(null);
        }
    }
}
