package com.ua.zenvenix.internal.util;

import com.ua.zenvenix.Entity;
import com.ua.zenvenix.EntityListRef;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.UaNetworkFailedException;
import com.ua.zenvenix.cache.CachePolicy;
import com.ua.zenvenix.cache.CacheSettings;
import com.ua.zenvenix.cache.DiskCache;
import com.ua.zenvenix.cache.MemCache;
import com.ua.zenvenix.internal.AbstractManager;
import com.ua.zenvenix.internal.AbstractResourceService;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;

/**
 * A manager whose disk cache is an EntityDatabase that keeps whole pages: a page fetched from the
 * network is stored under its href, and the cache policy decides when the stored page is read
 * instead.
 */
public abstract class StoredPageManager<T extends Entity> extends AbstractManager<T> {

    protected StoredPageManager(CacheSettings cacheSettings, MemCache memCache, DiskCache<T> diskCache,
                                AbstractResourceService<T> service, ExecutorService executorService) {
        super(cacheSettings, memCache, diskCache, service, executorService);
    }

    /**
     * The page's entities by the policy: CACHE_ELSE_NETWORK reads a stored page younger than the
     * maximum age, NETWORK_ELSE_CACHE falls back to the stored page of any age when the network
     * cannot be reached, the CACHE_ONLY policies throw NOT_FOUND when nothing usable is stored.
     */
    protected List<T> fetchStoredPage(EntityListRef<T> ref, CachePolicy policy) throws UaException {
        EntityDatabase<T> database = diskCache instanceof EntityDatabase ? (EntityDatabase<T>) diskCache : null;
        String key = ref.getHref();
        long age = database == null ? -1 : database.getListAge(key);
        boolean stored = age >= 0;
        boolean fresh = stored && cacheSettings.isFresh(age);
        switch (policy) {
            case CACHE_ONLY:
            case CACHE_ONLY_IGNORE_MAX_AGE:
                if (fresh || (stored && policy == CachePolicy.CACHE_ONLY_IGNORE_MAX_AGE)) {
                    return database.getAll(key);
                }
                throw new UaException(UaException.Code.NOT_FOUND, "not in the cache");
            case CACHE_ELSE_NETWORK:
                if (fresh) {
                    return database.getAll(key);
                }
                return fetchAndStore(ref, database);
            case NETWORK_ELSE_CACHE:
                try {
                    return fetchAndStore(ref, database);
                } catch (UaNetworkFailedException e) {
                    if (stored) {
                        return database.getAll(key);
                    }
                    throw e;
                }
            case NETWORK_ONLY:
            default:
                return fetchAndStore(ref, database);
        }
    }

    private List<T> fetchAndStore(EntityListRef<T> ref, EntityDatabase<T> database) throws UaException {
        List<T> entities = new ArrayList<>(service.fetchPage(ref).getAll());
        if (database != null) {
            database.putAll(ref.getHref(), entities);
        }
        return entities;
    }
}
