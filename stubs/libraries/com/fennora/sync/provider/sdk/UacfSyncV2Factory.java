// Stand-in for the maker's sync library (com.fennora.sync.provider.sdk.UacfSyncV2Factory), which
// no registry serves: the configuration of the sync-v2 provider.
package com.fennora.sync.provider.sdk;

import android.content.Context;

import io.uacf.core.api.UacfApiEnvironmentProvider;
import io.uacf.core.auth.UacfAuthProvider;

/**
 * Configures the sync-v2 provider.
 */
public class UacfSyncV2Factory {

    /**
     * Accepts the configuration; its app id, version, auth provider and environment address the
     * maker's sync server, which the stand-in does not reach, so nothing is kept.
     */
    public static void configure(Context context, String appId, String appVersion,
                                 UacfAuthProvider authProvider,
                                 UacfApiEnvironmentProvider apiEnvironmentProvider) {
    }
}
