package com.ua.dalnelia.ble.feature.fota;

import java.util.concurrent.Executor;

/**
 * One step of a firmware update. It reports its end to the given callback exactly once.
 */
public interface FotaStep {

    /**
     * Runs the step against the manager's connection.
     *
     * @param firmware          the firmware image being installed
     * @param packetBurstAmount how many image blocks are sent before pausing
     * @param packetDelay       the pause between bursts, in ms
     */
    void execute(FotaManager fotaManager, byte[] firmware, Executor executor, FotaStepCallback fotaStepCallback, int packetBurstAmount, long packetDelay);

    String getName();

    void cancel();
}
