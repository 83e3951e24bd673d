package com.ua.zenvenix.internal.remoteconnection;

import com.ua.zenvenix.CreateCallback;
import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.EntityListRef;
import com.ua.zenvenix.FetchCallback;
import com.ua.zenvenix.Reference;
import com.ua.zenvenix.Request;
import com.ua.zenvenix.UaException;

/**
 * The account's connections to outside services.
 */
public interface RemoteConnectionInternalManager {

    /**
     * Fetches one connection.
     */
    RemoteConnectionInternal fetchRemoteConnection(Reference ref) throws UaException;

    /**
     * Fetches one connection. Asynchronous.
     */
    Request fetchRemoteConnection(Reference ref, FetchCallback<RemoteConnectionInternal> callback);

    /**
     * Fetches a page of connections.
     */
    EntityList<RemoteConnectionInternal> fetchRemoteConnectionList(EntityListRef<RemoteConnectionInternal> ref) throws UaException;

    /**
     * Fetches a page of connections. Asynchronous.
     */
    Request fetchRemoteConnectionList(EntityListRef<RemoteConnectionInternal> ref, FetchCallback<EntityList<RemoteConnectionInternal>> callback);

    /**
     * Creates a connection.
     */
    RemoteConnectionInternal createRemoteConnection(RemoteConnectionInternal entity) throws UaException;

    /**
     * Creates a connection. Asynchronous.
     */
    Request createRemoteConnection(RemoteConnectionInternal entity, CreateCallback<RemoteConnectionInternal> callback);

    /**
     * Deletes a connection.
     */
    void deleteRemoteConnection(RemoteConnectionInternalRef ref) throws UaException;
}
