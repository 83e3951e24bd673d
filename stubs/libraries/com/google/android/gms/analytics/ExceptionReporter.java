/*
 * Stand-in for the mobile analytics library (not served by any registry): ExceptionReporter.
 * Plain stand-in (crash reporting): it keeps its parser; the stand-in library never installs one
 * as the uncaught exception handler, so nothing is reported.
 */
package com.google.android.gms.analytics;

/**
 * Reports uncaught exceptions, described by its parser.
 */
public class ExceptionReporter {

    private ExceptionParser exceptionParser;

    /** Sets the parser that describes each exception. */
    public void setExceptionParser(ExceptionParser exceptionParser) {
        this.exceptionParser = exceptionParser;
    }
}
