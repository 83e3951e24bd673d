package com.fennora.identity.internal.model;

import com.google.gson.annotations.Expose;

import io.uacf.core.app.UacfAppId;

/**
 * What one app keeps of its sign-in: the client token, and for a signed-in user the user's
 * tokens and identity. Expiry times are in milliseconds since the epoch.
 */
public class AppSessionInfo {
    @Expose
    private UacfAppId appId;
    @Expose
    private String clientToken;
    @Expose
    private long clientTokenExpiresAt;
    @Expose
    private String userId;
    @Expose
    private String accessToken;
    @Expose
    private String refreshToken;
    @Expose
    private long accessTokenExpiresAt;
    @Expose
    private IdmAccountMergeIdentity identity;

    public AppSessionInfo(UacfAppId appId) {
        this.appId = appId;
    }

    public UacfAppId getAppId() {
        return appId;
    }

    public String getClientToken() {
        return clientToken;
    }

    public long getClientTokenExpiresAt() {
        return clientTokenExpiresAt;
    }

    public void setClientToken(String clientToken, long expiresAt) {
        this.clientToken = clientToken;
        this.clientTokenExpiresAt = expiresAt;
    }

    public String getUserId() {
        return userId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public long getAccessTokenExpiresAt() {
        return accessTokenExpiresAt;
    }

    /**
     * Stores a user's tokens; a null refresh token keeps the one held.
     */
    public void setUserTokens(String userId, String accessToken, String refreshToken, long expiresAt) {
        this.userId = userId;
        this.accessToken = accessToken;
        if (refreshToken != null) {
            this.refreshToken = refreshToken;
        }
        this.accessTokenExpiresAt = expiresAt;
    }

    public IdmAccountMergeIdentity getIdentity() {
        return identity;
    }

    public void setIdentity(IdmAccountMergeIdentity identity) {
        this.identity = identity;
    }

    /**
     * Forgets the user; the client token stays.
     */
    public void clearUser() {
        userId = null;
        accessToken = null;
        refreshToken = null;
        accessTokenExpiresAt = 0;
        identity = null;
    }
}
