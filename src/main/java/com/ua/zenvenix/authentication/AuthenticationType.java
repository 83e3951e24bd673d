package com.ua.zenvenix.authentication;

/**
 * Whose token a request carries: the signed-in user's, or the client application's.
 */
public enum AuthenticationType {
    USER,
    CLIENT
}
