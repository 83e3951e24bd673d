package com.ua.zenvenix.authentication;

/**
 * An OAuth 2 access token.
 */
public interface OAuth2Credentials {

    String getAccessToken();
}
