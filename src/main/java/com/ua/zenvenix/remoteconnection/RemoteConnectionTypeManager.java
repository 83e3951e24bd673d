package com.ua.zenvenix.remoteconnection;

import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.UaException;

/**
 * Reads the services a user can connect their account to.
 */
public interface RemoteConnectionTypeManager {

    EntityList<RemoteConnectionType> fetchRemoteConnectionTypeList() throws UaException;
}
