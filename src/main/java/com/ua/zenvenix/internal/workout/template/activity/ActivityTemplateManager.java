package com.ua.zenvenix.internal.workout.template.activity;

import com.ua.zenvenix.FetchCallback;
import com.ua.zenvenix.Reference;
import com.ua.zenvenix.Request;
import com.ua.zenvenix.UaException;

/**
 * Activity templates.
 */
public interface ActivityTemplateManager {

    /**
     * Fetches an activity template.
     */
    ActivityTemplate fetchActivityTemplate(Reference ref) throws UaException;

    /**
     * Fetches an activity template. Asynchronous.
     */
    Request fetchActivityTemplate(Reference ref, FetchCallback<ActivityTemplate> callback);
}
