// Stand-in for the maker's core library (com.fennora.core.util.FunctionUtils), which no registry
// serves.
package com.fennora.core.util;

/**
 * Helpers for calling optional callbacks.
 */
public final class FunctionUtils {

    private FunctionUtils() {
    }

    /**
     * Calls the callback with arg unless the callback is null.
     */
    public static <T> void invokeIfValid(Function1<T> callback, T arg) {
        if (callback != null) {
            callback.execute(arg);
        }
    }
}
