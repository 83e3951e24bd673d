package com.ua.zenvenix.internal.workout.template.session;

import com.ua.zenvenix.FetchCallback;
import com.ua.zenvenix.Reference;
import com.ua.zenvenix.Request;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.cache.CachePolicy;

/**
 * Session templates.
 */
public interface SessionTemplateManager {

    /**
     * Fetches a session template.
     */
    SessionTemplate fetchSessionTemplate(Reference ref) throws UaException;

    /**
     * Fetches a session template. Asynchronous.
     */
    Request fetchSessionTemplate(Reference ref, FetchCallback<SessionTemplate> callback);

    /**
     * Fetches a session template. Asynchronous, with the given cache policy.
     */
    Request fetchSessionTemplate(Reference ref, CachePolicy cachePolicy, FetchCallback<SessionTemplate> callback);
}
