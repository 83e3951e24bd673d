package com.ua.zenvenix.authentication;

import com.ua.zenvenix.UaException;

/**
 * Gives the SDK the tokens its requests carry and keeps the signed-in state.
 */
public interface AuthenticationManager {

    /**
     * Refreshes the tokens after a request made at requestTime (System.nanoTime) was refused.
     */
    void refreshToken(long requestTime) throws UaException;

    String getClientAuthToken() throws UaException;

    String getUserAuthToken() throws UaException;

    boolean isAuthenticated();

    /**
     * Forgets the user's tokens.
     */
    void onLogout();
}
