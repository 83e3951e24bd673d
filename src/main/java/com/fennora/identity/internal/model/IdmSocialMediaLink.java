/*
 * Holds one social network link as Gson reads it from JSON; only the @Expose fields take part when
 * Gson excludes the rest, and the snake_case keys application_id and social_user_id fill the
 * camel-case fields.
 */
package com.fennora.identity.internal.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.uacf.core.app.UacfSocialNetworkProvider;

/**
 * A social network account linked to an identity.
 */
public class IdmSocialMediaLink {
    /**
     * An enum name Gson cannot match to a provider constant leaves this null.
     */
    @Expose
    private UacfSocialNetworkProvider provider;
    @Expose
    @SerializedName("application_id")
    private String applicationId;
    @Expose
    @SerializedName("social_user_id")
    private String socialUserId;

    public UacfSocialNetworkProvider getProvider() {
        return provider;
    }

    public String getApplicationId() {
        return applicationId;
    }

    public String getSocialUserId() {
        return socialUserId;
    }
}
