/*
 * Stand-in for the fitness host service's library (not served by any registry): SessionReadResult.
 */
package com.google.android.gms.fitness.result;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

/**
 * The answer to a session read.
 */
public final class SessionReadResult implements Result {

    private final Status status;

    /** A result with the given status. */
    public SessionReadResult(Status status) {
        this.status = status;
    }

    /** Returns whether the read succeeded. */
    @Override
    public Status getStatus() {
        return status;
    }
}
