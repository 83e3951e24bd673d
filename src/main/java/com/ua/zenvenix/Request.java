package com.ua.zenvenix;

/**
 * A handle on an asynchronous call. Cancelling it stops the call if it has not finished and
 * keeps its callback from being called.
 */
public interface Request {

    /**
     * Cancels the call. Calling it again, or after the call finished, does nothing.
     */
    void cancel();

    boolean isCanceled();
}
