/*
 * Stand-in for the fitness host service's library (not served by any registry): the sessions
 * API. Plain stand-in (host program): inserted sessions, with their data sets, are kept in
 * memory for the process, and reads answer from them.
 */
package com.google.android.gms.fitness;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.Session;
import com.google.android.gms.fitness.request.SessionInsertRequest;
import com.google.android.gms.fitness.request.SessionReadRequest;
import com.google.android.gms.fitness.result.SessionReadResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Inserts and reads fitness sessions. Calls on a client that is not connected fail with
 * API_NOT_CONNECTED, but a read on a client that is connecting waits for the connection.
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

    /**
     * Reads the inserted sessions within the request's window, with the data types it asks for; a
     * read on a client that is connecting is held until it has connected.
     */
    public PendingResult<SessionReadResult> readSession(GoogleApiClient client, SessionReadRequest request) {
        if (client.isConnecting()) {
            return new HeldResult<>(client, () -> read(client, request));
        }
        return new DoneResult<>(read(client, request));
    }

    private SessionReadResult read(GoogleApiClient client, SessionReadRequest request) {
        if (!client.isConnected()) {
            return new SessionReadResult(new Status(CommonStatusCodes.API_NOT_CONNECTED));
        }
        long start = request.getStartTime(TimeUnit.MILLISECONDS);
        long end = request.getEndTime(TimeUnit.MILLISECONDS);
        List<Session> sessions = new ArrayList<>();
        Map<Session, List<DataSet>> dataSets = new HashMap<>();
        synchronized (inserted) {
            for (SessionInsertRequest insert : inserted) {
                Session session = insert.getSession();
                // Sessions overlapping the window, with their data sets of the types asked for.
                if (session.getStartTime(TimeUnit.MILLISECONDS) <= end && session.getEndTime(TimeUnit.MILLISECONDS) >= start) {
                    List<DataSet> read = new ArrayList<>();
                    for (DataSet dataSet : insert.getDataSets()) {
                        if (request.getDataTypes().contains(dataSet.getDataType())) {
                            read.add(dataSet);
                        }
                    }
                    sessions.add(session);
                    dataSets.put(session, read);
                }
            }
        }
        return new SessionReadResult(Status.RESULT_SUCCESS, sessions, dataSets);
    }
}
