package com.ua.zenvenix.premium.usertosacceptance;

import com.ua.zenvenix.UaException;

/**
 * Gives access to a user's acceptance of the terms of service.
 */
public interface UserTosAcceptanceManager {

    /**
     * Whether the user has accepted the given version of the terms of service.
     */
    boolean hasAccepted(String userId, int tosVersion) throws UaException;

    /**
     * Records that the user accepted the given version and returns the stored acceptance.
     */
    UserTosAcceptance acceptTos(String userId, int tosVersion) throws UaException;
}
