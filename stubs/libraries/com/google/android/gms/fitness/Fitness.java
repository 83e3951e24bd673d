/*
 * Stand-in for the fitness host service's library (not served by any registry): Fitness.
 * Plain stand-in (host program): the sessions API works on a store kept in memory, reached
 * through a GoogleApiClient connection that needs no host service.
 */
package com.google.android.gms.fitness;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.ClientSettings;

/**
 * Entry point of the fitness APIs: the API to add to a GoogleApiClient, its scopes, and the
 * sessions API.
 */
public final class Fitness {

    private static final Api.ClientKey<FitnessClient> CLIENT_KEY = new Api.ClientKey<>();

    /** The sessions API, to add to a GoogleApiClient. */
    public static final Api<Api.ApiOptions.NoOptions> SESSIONS_API = new Api<>("Fitness.SESSIONS_API",
            new Api.AbstractClientBuilder<FitnessClient, Api.ApiOptions.NoOptions>() {
                @Override
                public FitnessClient buildClient(Context context, Looper looper, ClientSettings settings,
                        Api.ApiOptions.NoOptions options, GoogleApiClient.ConnectionCallbacks connectionCallbacks,
                        GoogleApiClient.OnConnectionFailedListener failedListener) {
                    return new FitnessClient(looper, connectionCallbacks);
                }
            }, CLIENT_KEY);

    /** Scope to read and write activity data. */
    public static final Scope SCOPE_ACTIVITY_READ_WRITE = new Scope("fitness.activity.write");

    /** Scope to read and write location data. */
    public static final Scope SCOPE_LOCATION_READ_WRITE = new Scope("fitness.location.write");

    /** Inserts and reads sessions. */
    public static final SessionsApi SessionsApi = new SessionsApi();

    private Fitness() {
    }
}
