package com.ua.dalnelia.ble.feature.fota.ti.steps;

import com.ua.dalnelia.ble.feature.fota.ti.TiOadFeature;

/**
 * Empty {@link TiOadFeature.OadCallback}; steps override what they wait for.
 */
class OadStepCallback implements TiOadFeature.OadCallback {
    @Override public void onImageIdentified(byte[] header) { /* No-op */ }

    @Override public void onIdentifyWritten(int status) { /* No-op */ }

    @Override public void onBlockWritten(int blockIndex, int status) { /* No-op */ }

    @Override public void onNotificationsSet(int status) { /* No-op */ }
}
