/*
 * A mutable holder: the token is null until setAccessToken is called, and getAccessToken returns
 * whatever was set last.
 */
package com.ua.zenvenix.authentication;

/**
 * OAuth2Credentials holding the token it was given.
 */
public class OAuth2CredentialsImpl implements OAuth2Credentials {

    private String accessToken;

    @Override
    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }
}
