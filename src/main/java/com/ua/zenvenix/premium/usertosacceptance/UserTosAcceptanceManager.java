package com.ua.zenvenix.premium.usertosacceptance;

/**
 * Gives access to a user's acceptance of the terms of service. The app injects it but calls none of its methods yet.
 */
public interface UserTosAcceptanceManager {
}
