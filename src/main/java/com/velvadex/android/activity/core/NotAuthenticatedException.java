package com.velvadex.android.activity.core;

/**
 * Thrown from a screen's lifecycle when it needs a signed-in user and there is none.
 * {@link HostActivity} catches it and sends the user to the login screen instead of showing an
 * error.
 */
public class NotAuthenticatedException extends RuntimeException {
}
