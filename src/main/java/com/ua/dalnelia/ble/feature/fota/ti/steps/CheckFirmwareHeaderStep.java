/*
 * Checks the new image against the device before any block is sent, then offers the image's
 * header. The checks run in this order: length first, so the version read stays inside the array;
 * then slot parity against the version stored by CheckActiveImageStep; and only then the OAD
 * feature lookup and the identify write. The step ends on the device's answer to that write.
 */
package com.ua.dalnelia.ble.feature.fota.ti.steps;

import com.ua.dalnelia.ble.feature.fota.FotaManager;
import com.ua.dalnelia.ble.feature.fota.FotaStepCallback;
import com.ua.dalnelia.ble.feature.fota.ti.TiFotaStep;
import com.ua.dalnelia.ble.feature.fota.ti.TiOadFeature;

import java.util.Arrays;
import java.util.concurrent.Executor;

/**
 * Checks the image header (bytes 4-15: version, length, id, reserved) against the running image
 * and offers it to the device. The image must be of the other slot (version bit 0) than the
 * running one.
 */
public class CheckFirmwareHeaderStep extends TiFotaStep {

    /**
     * The header begins 4 bytes into the image and spans 12 bytes, so the image needs at least 16
     * bytes.
     */
    static final int HEADER_OFFSET = 4;
    static final int HEADER_LENGTH = 12;

    private TiOadFeature mFeature;

    @Override
    public void execute(FotaManager fotaManager, byte[] firmware, Executor executor, final FotaStepCallback fotaStepCallback, int packetBurstAmount, long packetDelay) {
        if (firmware == null || firmware.length < HEADER_OFFSET + HEADER_LENGTH) {
            fotaStepCallback.onStepFailed(this, ERROR_IMAGE, "Firmware image too short");
            return;
        }
        int imageVersion = readUint16(firmware, HEADER_OFFSET);
        int activeVersion = fotaManager.getActiveImageVersion();
        // A negative active version means no image check ran, and the parity test is skipped.
        // Example: image 0x0006 against active 0x0003 differ in bit 0, so the image is accepted;
        // image 0x0005 against 0x0003 is refused.
        if (activeVersion >= 0 && (imageVersion & 1) == (activeVersion & 1)) {
            fotaStepCallback.onStepFailed(this, ERROR_IMAGE, "Image is for the slot that is running");
            return;
        }
        mFeature = getOadFeature(fotaManager, fotaStepCallback);
        if (mFeature == null) {
            return;
        }
        mFeature.setCallback(new OadStepCallback() {
            @Override
            public void onIdentifyWritten(int status) {
                // The callback is cleared before either outcome is reported, so no further
                // identify answer reaches the finished step.
                mFeature.setCallback(null);
                if (status == 0) {
                    fotaStepCallback.onStepComplete(CheckFirmwareHeaderStep.this);
                } else {
                    fotaStepCallback.onStepFailed(CheckFirmwareHeaderStep.this, ERROR_DEVICE, "Device refused the image header");
                }
            }
        });
        // Sends exactly bytes 4 to 15 of the image.
        mFeature.writeIdentify(Arrays.copyOfRange(firmware, HEADER_OFFSET, HEADER_OFFSET + HEADER_LENGTH));
    }

    @Override
    public String getName() {
        return "Check Firmware Header";
    }

    @Override
    public void cancel() {
        if (mFeature != null) {
            mFeature.setCallback(null);
        }
    }
}
