/*
 * Stand-in for the fitness host service's library (not served by any registry): Session.
 */
package com.google.android.gms.fitness.data;

import java.util.concurrent.TimeUnit;

/**
 * One workout: its identifier, name, activity and time span.
 */
public final class Session {

    private final String identifier;
    private final String name;
    private final String activity;
    private final long startTimeMillis;
    private final long endTimeMillis;

    private Session(Builder builder) {
        this.identifier = builder.identifier;
        this.name = builder.name;
        this.activity = builder.activity;
        this.startTimeMillis = builder.startTimeMillis;
        this.endTimeMillis = builder.endTimeMillis;
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getName() {
        return name;
    }

    public String getActivity() {
        return activity;
    }

    public long getStartTime(TimeUnit unit) {
        return unit.convert(startTimeMillis, TimeUnit.MILLISECONDS);
    }

    public long getEndTime(TimeUnit unit) {
        return unit.convert(endTimeMillis, TimeUnit.MILLISECONDS);
    }

    /**
     * Builds a session.
     */
    public static final class Builder {

        private String identifier;
        private String name;
        private String activity;
        private long startTimeMillis;
        private long endTimeMillis;

        /** Sets the identifier, unique for the app. */
        public Builder setIdentifier(String identifier) {
            this.identifier = identifier;
            return this;
        }

        /** Sets the name shown to the user. */
        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        /** Sets the activity, one of the FitnessActivities names. */
        public Builder setActivity(String activity) {
            this.activity = activity;
            return this;
        }

        /** Sets when the session started. */
        public Builder setStartTime(long time, TimeUnit unit) {
            this.startTimeMillis = unit.toMillis(time);
            return this;
        }

        /** Sets when the session ended. */
        public Builder setEndTime(long time, TimeUnit unit) {
            this.endTimeMillis = unit.toMillis(time);
            return this;
        }

        /** Builds the session. */
        public Session build() {
            return new Session(this);
        }
    }
}
