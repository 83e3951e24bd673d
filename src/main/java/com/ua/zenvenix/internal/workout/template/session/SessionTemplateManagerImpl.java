/*
 * Offers session template fetches in three forms, each delegating to AbstractManager's fetch with
 * the caches, service and executor given at construction. The blocking form uses the base class's
 * one-argument fetch. The callback form uses the cache settings' default policy, and the third
 * form lets the caller choose the policy.
 */
package com.ua.zenvenix.internal.workout.template.session;

import com.ua.zenvenix.FetchCallback;
import com.ua.zenvenix.Reference;
import com.ua.zenvenix.Request;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.cache.CachePolicy;
import com.ua.zenvenix.cache.CacheSettings;
import com.ua.zenvenix.cache.DiskCache;
import com.ua.zenvenix.cache.MemCache;
import com.ua.zenvenix.internal.AbstractManager;
import com.ua.zenvenix.internal.AbstractResourceService;

import java.util.concurrent.ExecutorService;

/**
 * Reads session templates through their service, kept in the session template database.
 */
public class SessionTemplateManagerImpl extends AbstractManager<SessionTemplate> implements SessionTemplateManager {

    public SessionTemplateManagerImpl(CacheSettings cacheSettings, MemCache memCache, DiskCache<SessionTemplate> diskCache,
            AbstractResourceService<SessionTemplate> service, ExecutorService executorService) {
        super(cacheSettings, memCache, diskCache, service, executorService);
    }

    @Override
    public SessionTemplate fetchSessionTemplate(Reference ref) throws UaException {
        return fetch(ref);
    }

    @Override
    public Request fetchSessionTemplate(Reference ref, FetchCallback<SessionTemplate> callback) {
        // The default policy is read from the settings at each call rather than stored in the
        // manager.
        return fetch(ref, cacheSettings.getDefaultCachePolicy(), callback);
    }

    @Override
    public Request fetchSessionTemplate(Reference ref, CachePolicy cachePolicy, FetchCallback<SessionTemplate> callback) {
        // Same path as the two-argument form, with the caller's policy in place of the default.
        return fetch(ref, cachePolicy, callback);
    }
}
