/*
 * Stand-in for the crash-reporting platform's event kit (not served by any registry): SignUpEvent.
 */
package com.crashlytics.android.answers;

/**
 * A sign-up and whether it succeeded.
 */
public class SignUpEvent {

    private boolean success;

    /** Sets whether the sign-up succeeded. */
    public SignUpEvent putSuccess(boolean success) {
        this.success = success;
        return this;
    }

    @Override
    public String toString() {
        return "success=" + success;
    }
}
