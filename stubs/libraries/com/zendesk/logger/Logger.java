/*
 * Stand-in for the help desk SDK's logger (not served by any registry).
 * Working stand-in: keeps whether the SDK may log.
 */
package com.zendesk.logger;

/**
 * The help desk SDK's log switch.
 */
public final class Logger {

    private static boolean loggable;

    private Logger() {
    }

    /** Turns the SDK's logging on or off. */
    public static void setLoggable(boolean loggable) {
        Logger.loggable = loggable;
    }
}
