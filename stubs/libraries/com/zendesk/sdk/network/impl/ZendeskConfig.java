/*
 * Stand-in for the help desk SDK (not served by any registry; its server is the maker's):
 * ZendeskConfig. Working stand-in: keeps the set-up, identity and contact configuration locally.
 */
package com.zendesk.sdk.network.impl;

import android.content.Context;

import com.zendesk.sdk.model.access.AnonymousIdentity;
import com.zendesk.sdk.model.request.ZendeskFeedbackConfiguration;

import java.util.Locale;

/**
 * The help desk SDK's configuration for the process.
 */
public enum ZendeskConfig {

    INSTANCE;

    private String url;
    private String applicationId;
    private String oauthClientId;
    private Locale deviceLocale;
    private AnonymousIdentity identity;
    private ZendeskFeedbackConfiguration contactConfiguration;

    /** Sets up the SDK for the help desk at url with the app's ids. */
    public void init(Context context, String url, String applicationId, String oauthClientId) {
        this.url = url;
        this.applicationId = applicationId;
        this.oauthClientId = oauthClientId;
    }

    /** Sets the locale help content is asked for in. */
    public void setDeviceLocale(Locale deviceLocale) {
        this.deviceLocale = deviceLocale;
    }

    /** Sets who the user is to the help desk. */
    public void setIdentity(AnonymousIdentity identity) {
        this.identity = identity;
    }

    /** Sets how the contact screen builds a request. */
    public void setContactConfiguration(ZendeskFeedbackConfiguration contactConfiguration) {
        this.contactConfiguration = contactConfiguration;
    }
}
