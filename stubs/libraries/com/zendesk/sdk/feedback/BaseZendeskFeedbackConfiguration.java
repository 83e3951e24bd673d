/*
 * Stand-in for the help desk SDK (not served by any registry): BaseZendeskFeedbackConfiguration.
 */
package com.zendesk.sdk.feedback;

/**
 * Base of the app's contact configurations.
 */
public abstract class BaseZendeskFeedbackConfiguration {
}
