package com.ua.zenvenix.remoteconnection;

import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.UaException;

/**
 * Reads, makes and ends the signed-in user's connections to other services.
 */
public interface RemoteConnectionManager {

    EntityList<RemoteConnection> fetchRemoteConnectionList() throws UaException;

    /** Connects the user's account to the service of the given type. */
    RemoteConnection createRemoteConnection(RemoteConnectionType remoteConnectionType) throws UaException;

    /** Ends the connection. */
    void deleteRemoteConnection(RemoteConnection remoteConnection) throws UaException;
}
