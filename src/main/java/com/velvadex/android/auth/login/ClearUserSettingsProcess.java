/*
 * Calls onLogin on the injected UserSettingsHelper and reports any exception through MmfLogger
 * rather than rethrowing it.
 */
package com.velvadex.android.auth.login;

import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.user.UserSettingsHelper;

import javax.inject.Inject;

public class ClearUserSettingsProcess {

    @Inject
    UserSettingsHelper userSettingsHelper;

    public void process() {
        try {
            userSettingsHelper.onLogin();
        } catch (Exception e) {
            MmfLogger.reportError("unable to clear user settings!", e);
        }
    }
}
