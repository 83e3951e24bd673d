// Stand-in for the maker's dataseries SDK (io.uacf.dataseries.sdk.UacfDataseriesStoreFactory),
// which no registry serves. It keeps the configuration and hands out stores over one local,
// in-process store instead of the maker's dataseries server.
package io.uacf.dataseries.sdk;

import android.content.Context;

import io.uacf.core.api.UacfApiEnvironmentProvider;
import io.uacf.core.app.UacfAppId;
import io.uacf.core.auth.UacfAuthProvider;

/**
 * Configures the dataseries SDK and creates its stores.
 */
public class UacfDataseriesStoreFactory {

    private static UacfAuthProvider authProvider;

    /**
     * Keeps the auth provider, which tells whose data a store holds. The context, app id,
     * version and environment address the maker's server, which the stand-in does not reach.
     */
    public static synchronized void configure(Context context, UacfAppId appId, String appVersion,
                                              UacfAuthProvider authProvider,
                                              UacfApiEnvironmentProvider apiEnvironmentProvider) {
        UacfDataseriesStoreFactory.authProvider = authProvider;
    }

    /**
     * Returns a store over the shared local data.
     *
     * @throws IllegalStateException when configure has not run yet
     */
    public UacfDataseriesStore newInstance() {
        synchronized (UacfDataseriesStoreFactory.class) {
            if (authProvider == null) {
                throw new IllegalStateException("UacfDataseriesStoreFactory is not configured");
            }
            return new UacfDataseriesStore(authProvider);
        }
    }
}
