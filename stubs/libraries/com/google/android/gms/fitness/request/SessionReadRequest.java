/*
 * Stand-in for the fitness host service's library (not served by any registry):
 * SessionReadRequest.
 */
package com.google.android.gms.fitness.request;

import com.google.android.gms.fitness.data.DataType;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Which sessions to read: a time interval, the data types wanted, and whether sessions of other
 * apps count.
 */
public final class SessionReadRequest {

    private final boolean fromAllApps;
    private final List<DataType> dataTypes;
    private final long startTimeMillis;
    private final long endTimeMillis;

    private SessionReadRequest(Builder builder) {
        this.fromAllApps = builder.fromAllApps;
        this.dataTypes = new ArrayList<>(builder.dataTypes);
        this.startTimeMillis = builder.startTimeMillis;
        this.endTimeMillis = builder.endTimeMillis;
    }

    /** The data types to read in each session. */
    public List<DataType> getDataTypes() {
        return new ArrayList<>(dataTypes);
    }

    public long getStartTime(TimeUnit unit) {
        return unit.convert(startTimeMillis, TimeUnit.MILLISECONDS);
    }

    public long getEndTime(TimeUnit unit) {
        return unit.convert(endTimeMillis, TimeUnit.MILLISECONDS);
    }

    /**
     * Builds a read request.
     */
    public static final class Builder {

        private boolean fromAllApps;
        private final List<DataType> dataTypes = new ArrayList<>();
        private long startTimeMillis;
        private long endTimeMillis;

        /** Reads the sessions of all apps, not only this one's. */
        public Builder readSessionsFromAllApps() {
            fromAllApps = true;
            return this;
        }

        /** Reads the data of dataType in each session. */
        public Builder read(DataType dataType) {
            dataTypes.add(dataType);
            return this;
        }

        /** Reads sessions within startTime to endTime. */
        public Builder setTimeInterval(long startTime, long endTime, TimeUnit unit) {
            this.startTimeMillis = unit.toMillis(startTime);
            this.endTimeMillis = unit.toMillis(endTime);
            return this;
        }

        /** Builds the request. */
        public SessionReadRequest build() {
            return new SessionReadRequest(this);
        }
    }
}
