/*
 * Exposes user-link creation by delegating to the create methods of AbstractManager, which keeps
 * the cache settings, memory and disk caches, service and executor passed to the constructor. The
 * blocking variant returns the created UserLink or throws UaException; the callback variant
 * returns a Request and reports the result to the callback.
 */
package com.ua.zenvenix.internal.userlink;

import com.ua.zenvenix.CreateCallback;
import com.ua.zenvenix.Request;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.cache.CacheSettings;
import com.ua.zenvenix.cache.DiskCache;
import com.ua.zenvenix.cache.MemCache;
import com.ua.zenvenix.internal.AbstractManager;
import com.ua.zenvenix.internal.AbstractResourceService;

import java.util.concurrent.ExecutorService;

/**
 * Links devices to users through the user link service.
 */
public class UserLinkManagerImpl extends AbstractManager<UserLink> implements UserLinkManager {

    public UserLinkManagerImpl(CacheSettings cacheSettings, MemCache memCache, DiskCache<UserLink> diskCache,
            AbstractResourceService<UserLink> service, ExecutorService executorService) {
        super(cacheSettings, memCache, diskCache, service, executorService);
    }

    @Override
    public UserLink createUserLink(UserLink entity) throws UaException {
        return create(entity);
    }

    @Override
    public Request createUserLink(UserLink entity, CreateCallback<UserLink> callback) {
        // The Request comes back from AbstractManager.create unchanged, so the caller sees
        // whatever handle that method builds.
        return create(entity, callback);
    }
}
