package com.ua.zenvenix.internal.emailmarketing;

/**
 * Gives access to the user's marketing e-mail campaigns. The app injects it but calls none of its
 * methods yet.
 */
public interface EmailMarketingManager {
}
