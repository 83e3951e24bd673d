// Stand-in for the maker's dataseries SDK (io.uacf.dataseries.sdk.UacfDataseriesException), which
// no registry serves: the error its store calls throw.
package io.uacf.dataseries.sdk;

/**
 * Thrown when a dataseries store call fails.
 */
public class UacfDataseriesException extends Exception {

    public UacfDataseriesException(String message) {
        super(message);
    }
}
