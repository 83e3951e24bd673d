package com.fennora.identity.sdk;

import android.content.Context;

import com.fennora.identity.internal.sdk.UacfIdentitySdkImpl;
import com.fennora.identity.internal.session.SharedPreferencesSession;

import io.uacf.core.api.UacfApiEnvironmentProvider;
import io.uacf.core.app.UacfAppId;
import io.uacf.core.interfaces.UacfClientEventsCallback;

/**
 * Holds the identity SDK's configuration, set once at app start, and makes SDK instances from it.
 * All instances share one stored session.
 */
public class UacfIdentitySdkFactory {

    private static Context appContext;
    private static UacfAppId appId;
    private static String appVersion;
    private static UacfApiEnvironmentProvider environmentProvider;
    private static UacfClientEventsCallback clientEventsCallback;
    private static SharedPreferencesSession session;

    /**
     * Sets the app, its version, the identity environment and the receiver of the SDK's events.
     * Configuring again replaces the values; the stored session stays.
     */
    public static synchronized void configure(Context context, UacfAppId uacfAppId, String version,
                                              UacfApiEnvironmentProvider apiEnvironmentProvider,
                                              UacfClientEventsCallback callback) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        appId = uacfAppId;
        appVersion = version;
        environmentProvider = apiEnvironmentProvider;
        clientEventsCallback = callback;
        if (session == null || session.getContext() != appContext) {
            session = new SharedPreferencesSession(appContext);
        }
    }

    /**
     * A new SDK on the configured values. Throws IllegalStateException before configure.
     */
    public UacfIdentitySdk newSdkInstance() {
        synchronized (UacfIdentitySdkFactory.class) {
            if (session == null) {
                throw new IllegalStateException("UacfIdentitySdkFactory.configure must be called first");
            }
            return new UacfIdentitySdkImpl(appId, appVersion, environmentProvider, clientEventsCallback, session);
        }
    }
}
