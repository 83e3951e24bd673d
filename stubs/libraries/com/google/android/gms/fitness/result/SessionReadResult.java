/*
 * Stand-in for the fitness host service's library (not served by any registry): SessionReadResult,
 * holding the sessions a read found and, for each, its data sets of the types the read asked for.
 */
package com.google.android.gms.fitness.result;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.Session;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * The answer to a session read.
 */
public final class SessionReadResult implements Result {

    private final Status status;
    private final List<Session> sessions;
    private final Map<Session, List<DataSet>> dataSets;

    /** A result with the given status and nothing read. */
    public SessionReadResult(Status status) {
        this(status, Collections.<Session>emptyList(), Collections.<Session, List<DataSet>>emptyMap());
    }

    /** A result with the sessions read and their data sets. */
    public SessionReadResult(Status status, List<Session> sessions, Map<Session, List<DataSet>> dataSets) {
        this.status = status;
        this.sessions = sessions;
        this.dataSets = dataSets;
    }

    /** Returns whether the read succeeded. */
    @Override
    public Status getStatus() {
        return status;
    }

    /** The sessions read, in insert order. */
    public List<Session> getSessions() {
        return new ArrayList<>(sessions);
    }

    /** The data sets read for the session. */
    public List<DataSet> getDataSet(Session session) {
        List<DataSet> list = dataSets.get(session);
        return list != null ? new ArrayList<>(list) : new ArrayList<DataSet>();
    }
}
