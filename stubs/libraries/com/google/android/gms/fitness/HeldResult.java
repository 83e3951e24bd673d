/*
 * Stand-in for the fitness host service's library (not served by any registry): the pending
 * result of a call made while the client is connecting, which the library holds until the client
 * has connected.
 */
package com.google.android.gms.fitness;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;

import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;

/**
 * A call held until its client connects: a callback gets the call's result on the main thread
 * once the client has connected; await makes the call as the client stands.
 */
final class HeldResult<R extends Result> extends PendingResult<R> implements GoogleApiClient.ConnectionCallbacks {

    private final GoogleApiClient client;
    private final Supplier<R> call;
    private ResultCallback<? super R> callback;
    private boolean canceled;

    HeldResult(GoogleApiClient client, Supplier<R> call) {
        this.client = client;
        this.call = call;
    }

    @Override
    public R await() {
        return call.get();
    }

    @Override
    public R await(long time, TimeUnit unit) {
        return call.get();
    }

    @Override
    public void cancel() {
        canceled = true;
    }

    @Override
    public boolean isCanceled() {
        return canceled;
    }

    /** Answers once the client has connected (at once when it already has). */
    @Override
    public void setResultCallback(ResultCallback<? super R> callback) {
        this.callback = callback;
        client.registerConnectionCallbacks(this);
    }

    @Override
    public void setResultCallback(ResultCallback<? super R> callback, long time, TimeUnit unit) {
        setResultCallback(callback);
    }

    @Override
    public void onConnected(Bundle connectionHint) {
        new Handler(Looper.getMainLooper()).post(() -> {
            client.unregisterConnectionCallbacks(this);
            if (!canceled) {
                callback.onResult(call.get());
            }
        });
    }

    @Override
    public void onConnectionSuspended(int cause) {
    }
}
