/*
 * Serves pages of goal progress by delegating to the inherited fetchPage of AbstractManager, which
 * works with the caches, service and executor handed to the constructor. The blocking form returns
 * the page or throws UaException. The asynchronous form returns a Request, reports through the
 * callback, and passes the default cache policy from the cache settings, read at call time.
 */
package com.ua.zenvenix.internal.usergoalprogress;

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
 * Reads goal progress through the user goal progress service.
 */
public class UserGoalProgressManagerImpl extends AbstractManager<UserGoalProgress> implements UserGoalProgressManager {

    public UserGoalProgressManagerImpl(CacheSettings cacheSettings, MemCache memCache, DiskCache<UserGoalProgress> diskCache,
            AbstractResourceService<UserGoalProgress> service, ExecutorService executorService) {
        super(cacheSettings, memCache, diskCache, service, executorService);
    }

    @Override
    public EntityList<UserGoalProgress> fetchUserGoalProgress(EntityListRef<UserGoalProgress> ref) throws UaException {
        return fetchPage(ref);
    }

    @Override
    public Request fetchUserGoalProgress(EntityListRef<UserGoalProgress> ref, FetchCallback<EntityList<UserGoalProgress>> callback) {
        return fetchPage(ref, cacheSettings.getDefaultCachePolicy(), callback);
    }
}
