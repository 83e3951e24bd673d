package com.ua.dalnelia.ble.feature.fota;

/**
 * Receives the end (and, for long steps, the progress) of a {@link FotaStep}.
 */
public interface FotaStepCallback {

    void onStepComplete(FotaStep step);

    void onStepFailed(FotaStep step, int errorCode, String message);

    /**
     * Progress in percent, for steps that send the image.
     */
    void onStepProgress(FotaStep step, int percent);
}
