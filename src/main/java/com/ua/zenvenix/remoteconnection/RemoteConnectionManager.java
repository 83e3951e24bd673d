package com.ua.zenvenix.remoteconnection;

import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.UaException;

/**
 * Reads the signed-in user's connections to other services.
 */
public interface RemoteConnectionManager {

    EntityList<RemoteConnection> fetchRemoteConnectionList() throws UaException;
}
