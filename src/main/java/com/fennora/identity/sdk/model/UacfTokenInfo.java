/*
 * Keeps only the access token from an internal OAuth token record and exposes it through a
 * read-only accessor.
 */
package com.fennora.identity.sdk.model;

import com.fennora.identity.internal.model.IdmOAuthTokenInfo;

/**
 * A token issued by the identity service.
 */
public class UacfTokenInfo {

    private final String accessToken;

    public UacfTokenInfo(IdmOAuthTokenInfo tokenInfo) {
        this.accessToken = tokenInfo.getAccessToken();
    }

    public String getAccessToken() {
        return accessToken;
    }
}
