package com.ua.zenvenix.authentication;

import com.ua.zenvenix.UaException;

/**
 * Gets video upload credentials for the signed-in user.
 */
public interface FilemobileCredentialManager {

    /**
     * Asks the API for new upload credentials.
     */
    FilemobileCredential getFilemobileTokenCredentials() throws UaException;
}
