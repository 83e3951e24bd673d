package com.ua.zenvenix.internal.emailmarketing;

/**
 * The EmailMarketingManager the provider hands out; it offers no calls yet.
 */
public class EmailMarketingManagerImpl implements EmailMarketingManager {
}
