// Stand-in for the maker's core library (com.fennora.core.logging.LogcatPrinter), which no
// registry serves: the printer that Ln writes through, by default to logcat.
package com.fennora.core.logging;

import android.util.Log;

import java.util.Locale;

/**
 * Prints log lines and exceptions to logcat while enabled. Subclasses redirect the output.
 */
public class LogcatPrinter {

    private static final String TAG = "fennora";

    protected boolean enabled;

    public void printException(Throwable throwable) {
        if (enabled) {
            Log.e(TAG, String.valueOf(throwable), throwable);
        }
    }

    public void printException(Throwable throwable, Object format, Object... args) {
        if (enabled) {
            Log.e(TAG, String.format(Locale.US, String.valueOf(format), args), throwable);
        }
    }

    /**
     * Returns the number of characters written.
     */
    public int println(int priority, String msg) {
        return enabled ? Log.println(priority, TAG, msg) : 0;
    }
}
