// Stand-in for the maker's rollouts SDK (io.uacf.rollouts.sdk.UacfVariantSdkFactory), which no
// registry serves. It keeps the configuration and hands out SDK instances that answer from the
// local rollout configuration instead of the maker's rollouts server.
package io.uacf.rollouts.sdk;

import android.content.Context;

import io.uacf.core.api.UacfApiEnvironmentProvider;
import io.uacf.core.auth.UacfAuthProvider;
import io.uacf.core.interfaces.UacfClientEventsCallback;
import io.uacf.core.interfaces.UacfDeviceIdProvider;

/**
 * Configures the variant SDK once per process and creates its instances.
 */
public class UacfVariantSdkFactory {

    private static Context context;

    /**
     * Keeps the application context. The app id, version, device id and auth providers,
     * environment and events callback address the maker's server, which the stand-in does not
     * reach; the last argument (the app passes null) is not read.
     */
    public static synchronized void configure(Context context, String appId, String appVersion,
                                              UacfDeviceIdProvider deviceIdProvider,
                                              UacfAuthProvider authProvider,
                                              UacfApiEnvironmentProvider apiEnvironmentProvider,
                                              UacfClientEventsCallback clientEventsCallback,
                                              Object options) {
        // Configured from attachBaseContext, where the application context may not exist yet.
        UacfVariantSdkFactory.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * Returns an SDK reading the local rollout configuration.
     *
     * @throws IllegalStateException when configure has not run yet
     */
    public UacfVariantSdk newSdkInstance() {
        synchronized (UacfVariantSdkFactory.class) {
            if (context == null) {
                throw new IllegalStateException("UacfVariantSdkFactory is not configured");
            }
            return new UacfVariantSdk(context);
        }
    }
}
