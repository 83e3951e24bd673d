/*
 * Stand-in for the crash-reporting platform's event kit (not served by any registry): LoginEvent.
 */
package com.crashlytics.android.answers;

/**
 * A login and whether it succeeded.
 */
public class LoginEvent {

    private boolean success;

    /** Sets whether the login succeeded. */
    public LoginEvent putSuccess(boolean success) {
        this.success = success;
        return this;
    }

    @Override
    public String toString() {
        return "success=" + success;
    }
}
