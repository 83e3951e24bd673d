/*
 * Maps GroupUserManager onto AbstractManager. Creating a membership goes straight to the service,
 * and the result then goes into the caches. Page fetches use the cache settings' default policy,
 * either on the executor with a main-thread callback or on the calling thread.
 */
package com.ua.zenvenix.group.user;

import com.ua.zenvenix.CreateCallback;
import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.EntityListRef;
import com.ua.zenvenix.FetchCallback;
import com.ua.zenvenix.Request;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.cache.CacheSettings;
import com.ua.zenvenix.cache.DiskCache;
import com.ua.zenvenix.cache.MemCache;
import com.ua.zenvenix.internal.AbstractManager;

import java.util.concurrent.ExecutorService;

/**
 * Runs the group member calls through the group user service.
 */
public class GroupUserManagerImpl extends AbstractManager<GroupUser> implements GroupUserManager {

    public GroupUserManagerImpl(CacheSettings cacheSettings, MemCache memCache, DiskCache<GroupUser> diskCache,
                                GroupUserService service, ExecutorService executorService) {
        super(cacheSettings, memCache, diskCache, service, executorService);
    }

    @Override
    public Request createGroupUser(GroupUser groupUser, CreateCallback<GroupUser> callback) {
        // The callback gets the created membership, or the error, on the main thread, unless the
        // request is cancelled first.
        return create(groupUser, callback);
    }

    @Override
    public Request fetchGroupUserList(EntityListRef<GroupUser> ref, FetchCallback<EntityList<GroupUser>> callback) {
        return fetchPage(ref, cacheSettings.getDefaultCachePolicy(), callback);
    }

    @Override
    public EntityList<GroupUser> fetchGroupUserList(EntityListRef<GroupUser> ref) throws UaException {
        // This is the synchronous form: it runs on the caller's thread with the same default
        // policy and throws the UaException instead of handing it to a callback.
        return fetchPage(ref);
    }
}
