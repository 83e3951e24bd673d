package com.ua.zenvenix.authentication;

/**
 * The provider's handle on the credentials of internal (first-party) API calls; the app only
 * receives it through its object graph and calls nothing on it.
 */
public class InternalTokenCredentialManager {
}
