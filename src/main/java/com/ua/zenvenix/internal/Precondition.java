package com.ua.zenvenix.internal;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.ua.zenvenix.UaException;
import com.ua.zenvenix.UaRequestFailedException;

import java.io.IOException;

import okhttp3.Response;

/**
 * Checks that throw when a call cannot go on.
 */
public final class Precondition {

    private Precondition() {
    }

    /**
     * Returns the object, or throws IllegalArgumentException naming it when it is null.
     */
    public static <T> T isNotNull(T object, String name) {
        if (object == null) {
            throw new IllegalArgumentException(name + " must not be null");
        }
        return object;
    }

    /**
     * Throws NOT_CONNECTED when the device has no connected network.
     */
    public static void isConnected(Context context) throws UaException {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager == null ? null : connectivityManager.getActiveNetworkInfo();
        if (networkInfo == null || !networkInfo.isConnected()) {
            throw new UaException(UaException.Code.NOT_CONNECTED, "no network connection");
        }
    }

    /**
     * Throws a UaRequestFailedException carrying the status and body when the response is not a
     * 2xx; the failed response is closed.
     */
    public static void isResponseSuccess(Response response) throws UaException {
        if (response.isSuccessful()) {
            return;
        }
        String body = null;
        try {
            if (response.body() != null) {
                body = response.body().string();
            }
        } catch (IOException e) {
            // the status alone says what failed
        } finally {
            response.close();
        }
        throw UaRequestFailedException.fromResponseCode(response.code(), body);
    }
}
