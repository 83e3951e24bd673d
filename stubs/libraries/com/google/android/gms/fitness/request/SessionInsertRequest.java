/*
 * Stand-in for the fitness host service's library (not served by any registry):
 * SessionInsertRequest.
 */
package com.google.android.gms.fitness.request;

import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.Session;

import java.util.ArrayList;
import java.util.List;

/**
 * A session to insert, with its data sets.
 */
public final class SessionInsertRequest {

    private final Session session;
    private final List<DataSet> dataSets;

    private SessionInsertRequest(Builder builder) {
        this.session = builder.session;
        this.dataSets = new ArrayList<>(builder.dataSets);
    }

    public Session getSession() {
        return session;
    }

    public List<DataSet> getDataSets() {
        return new ArrayList<>(dataSets);
    }

    /**
     * Builds an insert request.
     */
    public static final class Builder {

        private Session session;
        private final List<DataSet> dataSets = new ArrayList<>();

        /** Sets the session to insert. */
        public Builder setSession(Session session) {
            this.session = session;
            return this;
        }

        /** Adds a data set recorded in the session. */
        public Builder addDataSet(DataSet dataSet) {
            dataSets.add(dataSet);
            return this;
        }

        /** Builds the request. */
        public SessionInsertRequest build() {
            return new SessionInsertRequest(this);
        }
    }
}
