// Stand-in for the maker's notification inbox SDK (io.uacf.inbox.sdk.UacfNotificationSdkFactory),
// which no registry serves. It keeps the configuration and hands out SDK instances over one local
// notification store.
package io.uacf.inbox.sdk;

import android.content.Context;

import io.uacf.core.api.UacfApiEnvironmentProvider;
import io.uacf.core.auth.UacfAuthProvider;
import io.uacf.core.interfaces.UacfClientEventsCallback;

/**
 * Configures the notification SDK once per process and creates its instances.
 */
public class UacfNotificationSdkFactory {

    private static NotificationStore store;

    /**
     * Opens (creating it if new) the app's local notification store, replacing one opened before.
     * The app id, version, auth provider, environment and events callback address the maker's
     * inbox server, which the stand-in does not reach.
     */
    public static synchronized void configure(Context context, String appId, String appVersion,
                                              UacfAuthProvider authProvider,
                                              UacfApiEnvironmentProvider apiEnvironmentProvider,
                                              UacfClientEventsCallback clientEventsCallback) {
        if (store != null) {
            store.close();
        }
        // Configured from attachBaseContext, where the application context may not exist yet.
        store = new NotificationStore(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        store.getWritableDatabase();
    }

    /**
     * Returns an SDK over the shared local store.
     *
     * @throws IllegalStateException when configure has not run yet
     */
    public UacfNotificationSdk newSdkInstance() {
        synchronized (UacfNotificationSdkFactory.class) {
            if (store == null) {
                throw new IllegalStateException("UacfNotificationSdkFactory is not configured");
            }
            return new UacfNotificationSdk(store);
        }
    }
}
