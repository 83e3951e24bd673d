/*
 * Stand-in for the help desk SDK (not served by any registry): AnonymousIdentity.
 * Working stand-in: holds the identifiers the app gives.
 */
package com.zendesk.sdk.model.access;

/**
 * A user known to the help desk only by the optional identifiers the app gives.
 */
public class AnonymousIdentity {

    private final String email;
    private final String name;
    private final String externalId;

    private AnonymousIdentity(Builder builder) {
        this.email = builder.email;
        this.name = builder.name;
        this.externalId = builder.externalId;
    }

    /**
     * Builds an identity; identifiers not given stay null.
     */
    public static class Builder {

        private String email;
        private String name;
        private String externalId;

        /** Sets the user's email. */
        public Builder withEmailIdentifier(String email) {
            this.email = email;
            return this;
        }

        /** Sets the user's name. */
        public Builder withNameIdentifier(String name) {
            this.name = name;
            return this;
        }

        /** Sets the app's id for the user. */
        public Builder withExternalIdentifier(String externalId) {
            this.externalId = externalId;
            return this;
        }

        /** Builds the identity. */
        public AnonymousIdentity build() {
            return new AnonymousIdentity(this);
        }
    }
}
