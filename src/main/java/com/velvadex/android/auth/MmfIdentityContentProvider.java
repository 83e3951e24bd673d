/*
 * Identity SDK content provider that only supplies this app's id, taken from UacfAppId.
 */
package com.velvadex.android.auth;

import com.fennora.identity.sdk.content.UacfIdentityContentProvider;

public class MmfIdentityContentProvider extends UacfIdentityContentProvider {

    @Override
    protected io.uacf.core.app.UacfAppId getAppId() {
        return UacfAppId.getUacfAppId();
    }
}
