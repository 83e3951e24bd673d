/*
 * Handles group reads and group creation through the inherited AbstractManager machinery, using
 * the group service and the memory and disk caches. Both calls are asynchronous and return a
 * Request. A fetch reads the default cache policy from the cache settings on each call. Create
 * sends the group to the service's create URL and hands the result to the callback.
 */
package com.ua.zenvenix.group;

import com.ua.zenvenix.CreateCallback;
import com.ua.zenvenix.FetchCallback;
import com.ua.zenvenix.Request;
import com.ua.zenvenix.cache.CacheSettings;
import com.ua.zenvenix.cache.DiskCache;
import com.ua.zenvenix.cache.MemCache;
import com.ua.zenvenix.internal.AbstractManager;

import java.util.concurrent.ExecutorService;

/**
 * Reads and creates groups through the group service with the cache settings' policy.
 */
public class GroupManagerImpl extends AbstractManager<Group> implements GroupManager {

    public GroupManagerImpl(CacheSettings cacheSettings, MemCache memCache, DiskCache<Group> diskCache,
                            GroupService service, ExecutorService executorService) {
        super(cacheSettings, memCache, diskCache, service, executorService);
    }

    @Override
    public Request fetchGroup(GroupRef ref, FetchCallback<Group> callback) {
        return fetch(ref, cacheSettings.getDefaultCachePolicy(), callback);
    }

    @Override
    public Request createGroup(Group group, CreateCallback<Group> callback) {
        return create(group, callback);
    }
}
