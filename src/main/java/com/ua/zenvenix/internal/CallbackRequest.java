/*
 * Holds a cancel flag and the task's future; cancel sets the flag and interrupts any stored
 * future.
 */
package com.ua.zenvenix.internal;

import com.ua.zenvenix.Request;

import java.util.concurrent.Future;

/**
 * The Request of a call running on the manager's executor.
 */
class CallbackRequest implements Request {

    private volatile boolean canceled;
    private volatile Future<?> future;

    void setFuture(Future<?> future) {
        this.future = future;
    }

    @Override
    public void cancel() {
        canceled = true;
        // Read once so the check and the cancel see one future.
        Future<?> current = future;
        if (current != null) {
            current.cancel(true);
        }
    }

    @Override
    public boolean isCanceled() {
        return canceled;
    }
}
