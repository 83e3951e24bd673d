/*
 * Lists the connectable services by reading a single page from the type collection path through
 * the base manager. Caching follows the settings and caches passed to the constructor.
 */
package com.ua.zenvenix.remoteconnection;

import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.cache.CacheSettings;
import com.ua.zenvenix.cache.DiskCache;
import com.ua.zenvenix.cache.MemCache;
import com.ua.zenvenix.internal.AbstractManager;
import com.ua.zenvenix.internal.LinkListRef;

import java.util.concurrent.ExecutorService;

/**
 * Reads the remote connection types through their service.
 */
public class RemoteConnectionTypeManagerImpl extends AbstractManager<RemoteConnectionType>
        implements RemoteConnectionTypeManager {

    public RemoteConnectionTypeManagerImpl(CacheSettings cacheSettings, MemCache memCache,
                                           DiskCache<RemoteConnectionType> diskCache,
                                           RemoteConnectionTypeService service, ExecutorService executorService) {
        super(cacheSettings, memCache, diskCache, service, executorService);
    }

    @Override
    public EntityList<RemoteConnectionType> fetchRemoteConnectionTypeList() throws UaException {
        // Each call reads one page at PATH, and the base manager's default caching applies.
        return fetchPage(new LinkListRef<RemoteConnectionType>(RemoteConnectionTypeService.PATH));
    }
}
