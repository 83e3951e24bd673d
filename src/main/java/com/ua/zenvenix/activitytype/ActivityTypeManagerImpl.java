/*
 * Reads activity types through the inherited manager, which weighs the caches against
 * ActivityTypeService. Single fetches go by reference, and the asynchronous one uses the default
 * policy from the cache settings. The list fetch walks every page straight from the service and
 * writes each type into the caches as it goes. Pre-caching parses a bundled list from a provider's
 * stream and stores only the types the cache lookup does not already find.
 */
package com.ua.zenvenix.activitytype;

import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.EntityListRef;
import com.ua.zenvenix.FetchCallback;
import com.ua.zenvenix.Request;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.cache.CacheSettings;
import com.ua.zenvenix.cache.DiskCache;
import com.ua.zenvenix.cache.MemCache;
import com.ua.zenvenix.internal.AbstractManager;
import com.ua.zenvenix.internal.LinkListRef;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;

/**
 * Reads activity types through the activity type service with the cache settings' policy.
 */
public class ActivityTypeManagerImpl extends AbstractManager<ActivityType> implements ActivityTypeManager {

    /**
     * Used only by pre-caching, to parse the bundled stream into a page of types.
     */
    private final ActivityTypeListJsonParser listParser = new ActivityTypeListJsonParser();

    public ActivityTypeManagerImpl(CacheSettings cacheSettings, MemCache memCache, DiskCache<ActivityType> diskCache,
                                   ActivityTypeService service, ExecutorService executorService) {
        super(cacheSettings, memCache, diskCache, service, executorService);
    }

    @Override
    public ActivityType fetchActivityType(ActivityTypeRef ref) throws UaException {
        return fetch(ref);
    }

    @Override
    public Request fetchActivityType(ActivityTypeRef ref, FetchCallback<ActivityType> callback) {
        return fetch(ref, cacheSettings.getDefaultCachePolicy(), callback);
    }

    /** Reads the pages one after another; the result holds every type. */
    @Override
    public EntityList<ActivityType> fetchActivityTypeList() throws UaException {
        // Collects the types of every page, so the caller gets one list however many pages the
        // service returns.
        ActivityTypeList all = new ActivityTypeList();
        // The first page is the bare collection path. Each page's next-page reference replaces it,
        // and a null next page ends the loop. For example, three pages mean three service calls
        // and then exit.
        EntityListRef<ActivityType> pageRef = new LinkListRef<>(ActivityTypeService.PATH);
        while (pageRef != null) {
            EntityList<ActivityType> page = service.fetchPage(pageRef);
            for (ActivityType type : page.getAll()) {
                // Every type read from the network is written to the caches, so later single
                // fetches can be served from them.
                putCached(null, type);
                all.add(type);
            }
            pageRef = page.getNextPage();
        }
        return all;
    }

    @Override
    public void preCacheDefaultActivityTypeList(ActivityTypeInputStreamProvider provider) throws UaException {
        // The stream is opened before the try, so the finally block always has something to close,
        // even if parsing fails.
        InputStream in = provider.createInputStream();
        try {
            for (ActivityType type : listParser.parse(in).getAll()) {
                // Types the cache already holds are skipped, so bundled data never replaces a copy
                // already present.
                if (getCached(type.getRef(), true) == null) {
                    putCached(null, type);
                }
            }
        } finally {
            try {
                // A failed close is ignored, so it cannot hide an exception thrown by parsing or
                // fail a pre-cache that has already stored its types.
                in.close();
            } catch (IOException e) {
                // nothing more to read
            }
        }
    }
}
