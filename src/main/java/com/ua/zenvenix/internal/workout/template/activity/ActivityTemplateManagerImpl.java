/*
 * Exposes activity template fetches by delegating to the caching fetch of AbstractManager, using
 * the caches, service and executor given at construction. Both the blocking and the callback forms
 * go through the base class. The callback form takes its cache policy from the cache settings.
 */
package com.ua.zenvenix.internal.workout.template.activity;

import com.ua.zenvenix.FetchCallback;
import com.ua.zenvenix.Reference;
import com.ua.zenvenix.Request;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.cache.CacheSettings;
import com.ua.zenvenix.cache.DiskCache;
import com.ua.zenvenix.cache.MemCache;
import com.ua.zenvenix.internal.AbstractManager;
import com.ua.zenvenix.internal.AbstractResourceService;

import java.util.concurrent.ExecutorService;

/**
 * Reads activity templates through their service.
 */
public class ActivityTemplateManagerImpl extends AbstractManager<ActivityTemplate> implements ActivityTemplateManager {

    public ActivityTemplateManagerImpl(CacheSettings cacheSettings, MemCache memCache, DiskCache<ActivityTemplate> diskCache,
            AbstractResourceService<ActivityTemplate> service, ExecutorService executorService) {
        super(cacheSettings, memCache, diskCache, service, executorService);
    }

    @Override
    public ActivityTemplate fetchActivityTemplate(Reference ref) throws UaException {
        return fetch(ref);
    }

    @Override
    public Request fetchActivityTemplate(Reference ref, FetchCallback<ActivityTemplate> callback) {
        // The interface offers no policy parameter here, so the settings' default is read at each
        // call.
        return fetch(ref, cacheSettings.getDefaultCachePolicy(), callback);
    }
}
