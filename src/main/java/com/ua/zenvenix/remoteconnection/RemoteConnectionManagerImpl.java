/*
 * Exposes the remote connection manager operations over the base manager. Listing reads one page
 * from the collection path, create sends a new connection holding only its type, and delete uses
 * the connection's own reference. Caching follows the settings that are passed in.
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
 * Reads, creates and deletes remote connections through the remote connection service.
 */
public class RemoteConnectionManagerImpl extends AbstractManager<RemoteConnection> implements RemoteConnectionManager {

    public RemoteConnectionManagerImpl(CacheSettings cacheSettings, MemCache memCache,
                                       DiskCache<RemoteConnection> diskCache, RemoteConnectionService service,
                                       ExecutorService executorService) {
        super(cacheSettings, memCache, diskCache, service, executorService);
    }

    @Override
    public EntityList<RemoteConnection> fetchRemoteConnectionList() throws UaException {
        // Reads one page from the collection path with the base's default caching.
        return fetchPage(new LinkListRef<RemoteConnection>(RemoteConnectionService.PATH));
    }

    @Override
    public RemoteConnection createRemoteConnection(RemoteConnectionType remoteConnectionType) throws UaException {
        RemoteConnection remoteConnection = new RemoteConnection();
        // Only the type string is set; the response from the server provides the rest, including
        // the "self" link.
        remoteConnection.type = remoteConnectionType.getType();
        return create(remoteConnection);
    }

    @Override
    public void deleteRemoteConnection(RemoteConnection remoteConnection) throws UaException {
        // The reference comes from the "self" link, so this needs a connection that the server
        // returned.
        delete(remoteConnection.getRef());
    }
}
