/*
 * Sharing flags serialized as "facebook" and "twitter". Both default to false, and the builder
 * sets them on the single instance it holds.
 */
package com.ua.zenvenix.activitystory;

import com.google.gson.annotations.SerializedName;

/**
 * Which social networks a new story is shared to.
 */
public class SocialSettings {

    @SerializedName("facebook")
    boolean facebookShare;
    @SerializedName("twitter")
    boolean twitterShare;

    public static Builder getBuilder() {
        return new Builder();
    }

    /** Builds SocialSettings. */
    public static class Builder {

        private final SocialSettings settings = new SocialSettings();

        public Builder setFacebookShare(boolean share) {
            settings.facebookShare = share;
            return this;
        }

        public Builder setTwitterShare(boolean share) {
            settings.twitterShare = share;
            return this;
        }

        public SocialSettings build() {
            // Returns the same instance each time, so setter calls made after build still change
            // settings already handed out.
            return settings;
        }
    }
}
