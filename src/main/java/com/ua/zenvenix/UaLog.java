package com.ua.zenvenix;

import android.util.Log;

/**
 * The SDK's log. Messages go to the logger the app sets, or to android.util.Log until then.
 * Severities are android.util.Log's levels.
 */
public final class UaLog {

    /**
     * Receives the SDK's log messages. Arguments are formatted only for loggable severities.
     */
    public interface Logger {
        void log(int severity, String message);

        void log(int severity, String message, Object messageArg1);

        void log(int severity, String message, Object messageArg1, Object messageArg2);

        void log(int severity, String message, Object... messageArgs);

        void log(int severity, String message, Throwable t);

        boolean isLoggable(int severity);
    }

    private static final String TAG = "UaSdk";

    private static volatile Logger logger;

    private UaLog() {
    }

    public static void setLogger(Logger newLogger) {
        logger = newLogger;
    }

    /**
     * Formats the message with String.format when there are arguments; a message that does not
     * fit its arguments is kept as it is, with the arguments appended.
     */
    public static String buildMessage(String message, Object... messageArgs) {
        if (messageArgs == null || messageArgs.length == 0) {
            return message;
        }
        try {
            return String.format(message, messageArgs);
        } catch (RuntimeException e) {
            StringBuilder builder = new StringBuilder(message);
            for (Object arg : messageArgs) {
                builder.append(' ').append(arg);
            }
            return builder.toString();
        }
    }

    public static void debug(String message) {
        log(Log.DEBUG, message, (Throwable) null);
    }

    public static void error(String message) {
        log(Log.ERROR, message, (Throwable) null);
    }

    public static void error(String message, Throwable t) {
        log(Log.ERROR, message, t);
    }

    private static void log(int severity, String message, Throwable t) {
        Logger current = logger;
        if (current != null) {
            if (current.isLoggable(severity)) {
                if (t == null) {
                    current.log(severity, message);
                } else {
                    current.log(severity, message, t);
                }
            }
        } else if (t == null) {
            Log.println(severity, TAG, String.valueOf(message));
        } else {
            Log.println(severity, TAG, message + "\n" + Log.getStackTraceString(t));
        }
    }
}
