package com.fennora.identity.sdk.model;

import io.uacf.core.api.UacfApiEnvironment;

/**
 * The identity service's environment, which also names the app's custom URL scheme for sign-in
 * redirects.
 */
public class UacfIdentityApiEnvironment extends UacfApiEnvironment {

    private final String customUrlScheme;

    public UacfIdentityApiEnvironment(String name, String baseUrl, String clientId, String clientSecret,
                                      String customUrlScheme) {
        super(name, baseUrl, clientId, clientSecret);
        this.customUrlScheme = customUrlScheme;
    }

    public String getCustomUrlScheme() {
        return customUrlScheme;
    }
}
