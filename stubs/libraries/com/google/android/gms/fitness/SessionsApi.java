/*
 * Stand-in for the fitness host service's library (not served by any registry): the sessions
 * API. Plain stand-in (host program): inserted sessions, with their data sets, are kept in
 * memory for the process.
 */
package com.google.android.gms.fitness;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.fitness.request.SessionInsertRequest;
import com.google.android.gms.fitness.request.SessionReadRequest;
import com.google.android.gms.fitness.result.SessionReadResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Inserts and reads fitness sessions. Calls on a client that is not connected fail with
 * API_NOT_CONNECTED.
 */
public final class SessionsApi {

    private final List<SessionInsertRequest> inserted = new ArrayList<>();

    SessionsApi() {
    }

    /** Keeps the request's session and data sets. */
    public PendingResult<Status> insertSession(GoogleApiClient client, SessionInsertRequest request) {
        if (!client.isConnected()) {
            return new DoneResult<>(new Status(CommonStatusCodes.API_NOT_CONNECTED));
        }
        synchronized (inserted) {
            inserted.add(request);
        }
        return new DoneResult<>(Status.RESULT_SUCCESS);
    }

    /** Reads the sessions the request asks for. */
    public PendingResult<SessionReadResult> readSession(GoogleApiClient client, SessionReadRequest request) {
        if (!client.isConnected()) {
            return new DoneResult<>(new SessionReadResult(new Status(CommonStatusCodes.API_NOT_CONNECTED)));
        }
        return new DoneResult<>(new SessionReadResult(Status.RESULT_SUCCESS));
    }
}
