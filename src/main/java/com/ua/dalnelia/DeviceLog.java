package com.ua.dalnelia;

import android.util.Log;

/**
 * Logging front for the device library. Messages go to android.util.Log unless an application
 * installs its own {@link Logger} with {@link #setLogger(Logger)}.
 */
public class DeviceLog {

    private static final String TAG = "DeviceLog";

    /**
     * Receives the library's log lines. Severities are the android.util.Log levels.
     */
    public interface Logger {
        void setLogLevel(int logLevel);

        void log(int severity, String message);

        void log(int severity, String message, Object messageArg1);

        void log(int severity, String message, Object messageArg1, Object messageArg2);

        void log(int severity, String message, Object... messageArgs);

        void log(int severity, String message, Throwable t);
    }

    /**
     * Default logger: formats the message with its arguments and writes it to android.util.Log.
     */
    private static class AndroidLogger implements Logger {
        private int logLevel = Log.DEBUG;

        @Override
        public void setLogLevel(int logLevel) {
            this.logLevel = logLevel;
        }

        @Override
        public void log(int severity, String message) {
            write(severity, message, null);
        }

        @Override
        public void log(int severity, String message, Object messageArg1) {
            write(severity, format(message, messageArg1), null);
        }

        @Override
        public void log(int severity, String message, Object messageArg1, Object messageArg2) {
            write(severity, format(message, messageArg1, messageArg2), null);
        }

        @Override
        public void log(int severity, String message, Object... messageArgs) {
            write(severity, format(message, messageArgs), null);
        }

        @Override
        public void log(int severity, String message, Throwable t) {
            write(severity, message, t);
        }

        private void write(int severity, String message, Throwable t) {
            if (severity < logLevel) {
                return;
            }
            String text = t == null ? String.valueOf(message) : message + '\n' + Log.getStackTraceString(t);
            Log.println(severity, TAG, text);
        }
    }

    private static volatile Logger logger = new AndroidLogger();

    /**
     * Replaces the logger; null restores the default one.
     */
    public static void setLogger(Logger newLogger) {
        logger = newLogger != null ? newLogger : new AndroidLogger();
    }

    public static void debug(String message, Object... args) {
        logger.log(Log.DEBUG, message, args);
    }

    public static void info(String message, Object... args) {
        logger.log(Log.INFO, message, args);
    }

    public static void warn(String message, Object... args) {
        logger.log(Log.WARN, message, args);
    }

    public static void error(String message, Object... args) {
        logger.log(Log.ERROR, message, args);
    }

    public static void error(String message, Throwable t) {
        logger.log(Log.ERROR, message, t);
    }

    /**
     * Formats with String.format when there are arguments; a pattern that does not fit them is
     * kept as it is, with the arguments appended.
     */
    static String format(String message, Object... args) {
        if (message == null || args == null || args.length == 0) {
            return message;
        }
        try {
            return String.format(message, args);
        } catch (java.util.IllegalFormatException e) {
            StringBuilder sb = new StringBuilder(message);
            for (Object arg : args) {
                sb.append(' ').append(arg);
            }
            return sb.toString();
        }
    }
}
