/*
 * Backs RemoteConnectionInternalManager with AbstractManager: each method forwards to the base
 * fetch, fetchPage, create or delete. Those methods work with the caches, service and executor
 * passed to the constructor. The blocking forms throw UaException and the callback forms return a
 * Request. Delete has only a blocking form.
 */
package com.ua.zenvenix.internal.remoteconnection;

import com.ua.zenvenix.CreateCallback;
import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.EntityListRef;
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
 * Reads and creates remote connections through their service.
 */
public class RemoteConnectionInternalManagerImpl extends AbstractManager<RemoteConnectionInternal> implements RemoteConnectionInternalManager {

    public RemoteConnectionInternalManagerImpl(CacheSettings cacheSettings, MemCache memCache, DiskCache<RemoteConnectionInternal> diskCache,
            AbstractResourceService<RemoteConnectionInternal> service, ExecutorService executorService) {
        super(cacheSettings, memCache, diskCache, service, executorService);
    }

    @Override
    public RemoteConnectionInternal fetchRemoteConnection(Reference ref) throws UaException {
        // The blocking fetch passes no cache policy, while the callback form below passes the
        // default policy from cacheSettings explicitly.
        return fetch(ref);
    }

    @Override
    public Request fetchRemoteConnection(Reference ref, FetchCallback<RemoteConnectionInternal> callback) {
        return fetch(ref, cacheSettings.getDefaultCachePolicy(), callback);
    }

    @Override
    public EntityList<RemoteConnectionInternal> fetchRemoteConnectionList(EntityListRef<RemoteConnectionInternal> ref) throws UaException {
        // Takes any EntityListRef for RemoteConnectionInternal; the same split holds as for single
        // fetches, with no policy here and the default policy in the callback form.
        return fetchPage(ref);
    }

    @Override
    public Request fetchRemoteConnectionList(EntityListRef<RemoteConnectionInternal> ref, FetchCallback<EntityList<RemoteConnectionInternal>> callback) {
        return fetchPage(ref, cacheSettings.getDefaultCachePolicy(), callback);
    }

    @Override
    public RemoteConnectionInternal createRemoteConnection(RemoteConnectionInternal entity) throws UaException {
        return create(entity);
    }

    @Override
    public Request createRemoteConnection(RemoteConnectionInternal entity, CreateCallback<RemoteConnectionInternal> callback) {
        return create(entity, callback);
    }

    @Override
    public void deleteRemoteConnection(RemoteConnectionInternalRef ref) throws UaException {
        // Only a RemoteConnectionInternalRef is accepted here, though fetch takes any Reference;
        // the service builds the delete address with the same builder method as a single fetch.
        delete(ref);
    }
}
