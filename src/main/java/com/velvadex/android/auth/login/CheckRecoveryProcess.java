/*
 * Asks the injected RecordManager to check for recovery, and logs any exception through MmfLogger
 * instead of passing it to the caller.
 */
package com.velvadex.android.auth.login;

import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.record.RecordManager;

import javax.inject.Inject;

public class CheckRecoveryProcess {

    @Inject
    RecordManager recordManager;

    public void process() {
        try {
            recordManager.checkRecovery();
        } catch (Exception e) {
            MmfLogger.reportError("unable to check for recovery state!", e);
        }
    }
}
