/*
 * Carries an analytics event name and label, built through the nested Builder, whose setters
 * return the builder so calls chain. The build method copies the builder's current fields into a
 * new payload, and the payload has no setters, so later builder changes don't reach a payload
 * already built.
 */
package com.ua.dalnelia.analytics;

public class AnalyticsPayload {
    private String eventName;
    private String label;

    private AnalyticsPayload(Builder builder) {
        this.eventName = builder.eventName;
        this.label = builder.label;
    }

    public String getEventName() {
        return eventName;
    }

    public String getLabel() {
        return label;
    }

    public static class Builder {
        private String eventName;
        private String label;

        public Builder setEvent(String eventName) {
            this.eventName = eventName;
            return this;
        }

        public Builder setLabel(String label) {
            this.label = label;
            return this;
        }

        /**
         * Nothing is checked, so fields never set stay null, and a payload can have no event name.
         */
        public AnalyticsPayload build() {
            return new AnalyticsPayload(this);
        }
    }
}
