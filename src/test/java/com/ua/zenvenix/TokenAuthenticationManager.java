package com.ua.zenvenix;

import com.ua.zenvenix.authentication.AuthenticationManager;

/**
 * Test authentication manager: hands out the token it holds, and on refresh takes the token set
 * as the next one.
 */
public class TokenAuthenticationManager implements AuthenticationManager {

    public volatile String token;
    public volatile String tokenAfterRefresh;
    public volatile int refreshCount;

    public TokenAuthenticationManager(String token) {
        this.token = token;
    }

    @Override
    public void refreshToken(long requestTime) {
        refreshCount++;
        if (tokenAfterRefresh != null) {
            token = tokenAfterRefresh;
        }
    }

    @Override
    public String getClientAuthToken() {
        return token;
    }

    @Override
    public String getUserAuthToken() {
        return token;
    }

    @Override
    public boolean isAuthenticated() {
        return token != null;
    }

    @Override
    public void onLogout() {
        token = null;
    }
}
