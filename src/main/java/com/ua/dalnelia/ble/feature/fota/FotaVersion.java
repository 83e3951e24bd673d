package com.ua.dalnelia.ble.feature.fota;

import java.util.List;

/**
 * The firmware update procedure for one device firmware version: the steps of a full update and
 * the steps of a retry.
 */
public interface FotaVersion {

    String getVersionString();

    List<? extends FotaStep> getSteps();

    List<? extends FotaStep> getRetrySteps();
}
