package com.ua.zenvenix.user;

/**
 * Keeps the signed-in user.
 */
public interface UserManager {

    /** Forgets the signed-in user and the users read so far. */
    void onLogout();
}
