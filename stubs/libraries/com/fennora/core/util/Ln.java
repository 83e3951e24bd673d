// Stand-in for the maker's core library (com.fennora.core.util.Ln), which no registry serves:
// the static log facade of the maker's libraries.
package com.fennora.core.util;

import com.fennora.core.logging.LogcatPrinter;

/**
 * Static logging through one replaceable printer.
 */
public final class Ln {

    private static volatile LogcatPrinter printer = new LogcatPrinter();

    private Ln() {
    }

    public static void setPrinter(LogcatPrinter newPrinter) {
        printer = newPrinter;
    }

    /**
     * Logs an exception at error level.
     */
    public static void e(Throwable throwable) {
        printer.printException(throwable);
    }
}
