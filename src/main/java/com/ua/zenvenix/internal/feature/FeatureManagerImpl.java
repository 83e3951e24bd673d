/*
 * Fetches a user's features as one page. fetchFeatureList wraps the user reference in a
 * FeatureListRef and hands it to the base manager's fetchPage, which works with the caches,
 * FeatureService and executor given to the constructor.
 */
package com.ua.zenvenix.internal.feature;

import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.cache.CacheSettings;
import com.ua.zenvenix.cache.DiskCache;
import com.ua.zenvenix.cache.MemCache;
import com.ua.zenvenix.internal.AbstractManager;
import com.ua.zenvenix.user.User;

import java.util.concurrent.ExecutorService;

/**
 * Reads a user's features through the feature service, by the manager's cache settings.
 */
public class FeatureManagerImpl extends AbstractManager<Feature> implements FeatureManager {

    public FeatureManagerImpl(CacheSettings cacheSettings, MemCache memCache, DiskCache<Feature> diskCache,
                              FeatureService service, ExecutorService executorService) {
        super(cacheSettings, memCache, diskCache, service, executorService);
    }

    @Override
    public EntityList<Feature> fetchFeatureList(EntityRef<User> userRef) throws UaException {
        // A null userRef fails in the FeatureListRef constructor before any fetch.
        return fetchPage(new FeatureListRef(userRef));
    }
}
