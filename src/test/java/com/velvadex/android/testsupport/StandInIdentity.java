package com.velvadex.android.testsupport;

import android.content.Context;

import com.fennora.identity.sdk.UacfIdentitySdk;
import com.fennora.identity.sdk.UacfIdentitySdkFactory;
import com.fennora.identity.sdk.model.UacfIdentityApiEnvironment;
import com.velvadex.android.auth.UacfAppId;

import java.io.IOException;
import java.util.Date;

import io.uacf.core.api.UacfApiEnvironment;
import io.uacf.core.interfaces.UacfClientEventsCallback;

import com.google.gson.JsonObject;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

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

    /**
     * Creates an identity on the identity stand-in and, with {@code linkUser}, its app user on the
     * API stand-in linked to it, as for a returning user; the SDK is left signed out.
     */
    public static void createAccount(StandInServersApplication app, String email, String password,
            String firstName, String lastName, boolean linkUser) throws Exception {
        UacfIdentitySdk sdk = app.getObjectGraph().get(UacfIdentitySdk.class);
        sdk.createAccount(email, password, firstName, lastName);
        if (linkUser) {
            JsonObject body = new JsonObject();
            body.addProperty("first_name", firstName);
            body.addProperty("last_name", lastName);
            body.addProperty("email", email);
            // The API derives the name shown on the user's stories.
            body.addProperty("display_name", firstName + " " + lastName);
            Request request = new Request.Builder().url(app.getApiServer().getBaseUrl() + "/v7.1/user/")
                    .header("Authorization", "Bearer " + sdk.getCachedUserToken())
                    .post(RequestBody.create(MediaType.parse("application/json"), body.toString()))
                    .build();
            try (Response response = new OkHttpClient().newCall(request).execute()) {
                // The API stand-in links the new user to the identity, as the real services do.
                if (!response.isSuccessful()) {
                    throw new IOException("user not created: " + response.code());
                }
            }
        }
        sdk.logout();
    }
}
