/*
 * Answers brand challenge page requests by handing them to the base manager, which holds the
 * caches, service and executor passed to the constructor.
 */
package com.ua.zenvenix.internal.brandchallenge;

import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.EntityListRef;
import com.ua.zenvenix.FetchCallback;
import com.ua.zenvenix.Request;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.cache.CacheSettings;
import com.ua.zenvenix.cache.DiskCache;
import com.ua.zenvenix.cache.MemCache;
import com.ua.zenvenix.internal.AbstractManager;
import com.ua.zenvenix.internal.AbstractResourceService;

import java.util.concurrent.ExecutorService;

/**
 * Reads brand challenges through their service; pages are kept in the memory cache.
 */
public class BrandChallengeManagerImpl extends AbstractManager<BrandChallenge> implements BrandChallengeManager {

    public BrandChallengeManagerImpl(CacheSettings cacheSettings, MemCache memCache, DiskCache<BrandChallenge> diskCache,
            AbstractResourceService<BrandChallenge> service, ExecutorService executorService) {
        super(cacheSettings, memCache, diskCache, service, executorService);
    }

    @Override
    public EntityList<BrandChallenge> fetchBrandChallengeList(EntityListRef<BrandChallenge> ref) throws UaException {
        // Blocking form: uses the base manager's one-argument fetchPage and lets its UaException
        // reach the caller.
        return fetchPage(ref);
    }

    @Override
    public Request fetchBrandChallengeList(EntityListRef<BrandChallenge> ref, FetchCallback<EntityList<BrandChallenge>> callback) {
        // Callback form: passes the default cache policy from the shared cacheSettings and returns
        // the base manager's Request handle.
        return fetchPage(ref, cacheSettings.getDefaultCachePolicy(), callback);
    }
}
