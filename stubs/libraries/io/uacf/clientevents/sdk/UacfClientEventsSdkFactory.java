// Stand-in for the maker's client events SDK (io.uacf.clientevents.sdk.UacfClientEventsSdkFactory),
// which no registry serves. It keeps the configuration and hands out SDK instances that record
// the reported events on the device instead of sending them.
package io.uacf.clientevents.sdk;

import android.content.Context;

import io.uacf.core.api.UacfApiEnvironmentProvider;
import io.uacf.core.auth.UacfAuthProvider;
import io.uacf.core.interfaces.UacfDeviceIdProvider;

/**
 * Configures the client events SDK once per process and creates its instances.
 */
public class UacfClientEventsSdkFactory {

    private static Context context;

    /**
     * Keeps the application context; the app id, version, device id provider, auth provider and
     * environment address the maker's server, which the stand-in does not reach.
     */
    public static synchronized void configure(Context context, String appId, String appVersion,
                                              UacfDeviceIdProvider deviceIdProvider,
                                              UacfAuthProvider authProvider,
                                              UacfApiEnvironmentProvider apiEnvironmentProvider) {
        // Configured from attachBaseContext, where the application context may not exist yet.
        UacfClientEventsSdkFactory.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * Returns an SDK that records into the shared local event log.
     *
     * @throws IllegalStateException when configure has not run yet
     */
    public UacfClientEventsSdk newSdkInstance() {
        synchronized (UacfClientEventsSdkFactory.class) {
            if (context == null) {
                throw new IllegalStateException("UacfClientEventsSdkFactory is not configured");
            }
            return new UacfClientEventsSdk(context);
        }
    }
}
