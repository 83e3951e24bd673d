/*
 * Stand-in for the mobile analytics library (not served by any registry): ExceptionParser.
 */
package com.google.android.gms.analytics;

/**
 * Turns an uncaught exception into the description an ExceptionReporter reports.
 */
public interface ExceptionParser {

    /** Returns the description of ex, thrown on the thread named threadName. */
    String getDescription(String threadName, Throwable ex);
}
