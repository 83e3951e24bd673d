// Stand-in for the maker's core library (com.fennora.core.util.Function1), which no registry
// serves: a one-argument callback.
package com.fennora.core.util;

/**
 * A callback taking one argument.
 */
public interface Function1<T> {
    void execute(T arg);
}
