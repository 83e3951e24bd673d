package com.velvadex.android.testsupport;

import android.content.Context;

import com.fennora.identity.sdk.UacfIdentitySdkFactory;
import com.fennora.identity.sdk.model.UacfIdentityApiEnvironment;
import com.velvadex.android.auth.UacfAppId;

import java.util.Date;

import io.uacf.core.api.UacfApiEnvironment;
import io.uacf.core.interfaces.UacfClientEventsCallback;

import stubs.server.IdentityServer;

/** Configures the identity SDK on the identity stand-in, with no receiver for its events. */
public final class StandInIdentity {

    private StandInIdentity() {
    }

    public static void configure(Context context, IdentityServer identity) {
        final UacfApiEnvironment environment = new UacfIdentityApiEnvironment("idm-local", identity.getBaseUrl(),
                "client-id", "client-secret", "panama://client-id");
        UacfIdentitySdkFactory.configure(context, UacfAppId.getUacfAppId(), "17.3.1", () -> environment,
                new UacfClientEventsCallback() {
                    @Override
                    public void reportEvent(String event, Object metadata) {
                    }

                    @Override
                    public void reportEvent(String event, Object metadata, Date timestamp) {
                    }
                });
    }
}
