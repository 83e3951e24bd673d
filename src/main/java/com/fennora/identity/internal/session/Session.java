/*
 * Declares per-app session storage: AppSessionInfo entries keyed by UacfAppId can be set, removed,
 * read singly or all together, then saved with or without notifying.
 */
package com.fennora.identity.internal.session;

import com.fennora.identity.internal.model.AppSessionInfo;

import io.uacf.core.app.UacfAppId;

import java.util.Collection;

public interface Session {
    void setSessionInformationFor(UacfAppId appId, AppSessionInfo sessionInfo);
    void removeSessionInformationFor(UacfAppId appId);
    AppSessionInfo getSessionInformationFor(UacfAppId appId);
    Collection<AppSessionInfo> getAllSessionInformation();
    void saveAndNotify();
    void saveWithoutNotifying();
}
