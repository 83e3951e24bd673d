/*
 * Stand-in for the help desk SDK (not served by any registry): ZendeskFeedbackConfiguration.
 */
package com.zendesk.sdk.model.request;

/**
 * How the contact screen builds a help request.
 */
public interface ZendeskFeedbackConfiguration {

    /** Returns the subject of a new request. */
    String getRequestSubject();
}
