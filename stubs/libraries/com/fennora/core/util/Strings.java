// Stand-in for the maker's core library (com.fennora.core.util.Strings), which no registry
// serves: null-safe string helpers.
package com.fennora.core.util;

/**
 * Null-safe string checks.
 */
public final class Strings {

    private Strings() {
    }

    /**
     * True for null or "".
     */
    public static boolean isEmpty(String value) {
        return value == null || value.length() == 0;
    }

    public static boolean notEmpty(String value) {
        return !isEmpty(value);
    }

    /**
     * "" for null, else value.toString().
     */
    public static String toString(Object value) {
        return value == null ? "" : value.toString();
    }
}
