package com.velvadex.android.dal;

import com.velvadex.android.api.CustomUrlBuilder;
import com.ua.zenvenix.internal.RequestHeadersConfig;

import javax.inject.Inject;

import okhttp3.OkHttpClient;

/**
 * Base of the app's server requests. The application graph names it among its static injections
 * and sets here what requests made with new (not injected) need: the http client, the request
 * headers (api key and sign-in) and the URL builder on the settings' hosts.
 */
public class ServerRequest {

    @Inject
    static OkHttpClient okHttpClient;

    @Inject
    static RequestHeadersConfig requestHeadersConfig;

    @Inject
    static CustomUrlBuilder urlBuilder;

    public static OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    public static RequestHeadersConfig getRequestHeadersConfig() {
        return requestHeadersConfig;
    }

    public static CustomUrlBuilder getUrlBuilder() {
        return urlBuilder;
    }
}
