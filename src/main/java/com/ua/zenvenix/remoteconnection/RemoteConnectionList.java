package com.ua.zenvenix.remoteconnection;

import com.ua.zenvenix.internal.AbstractEntityList;

/**
 * A page of the user's remote connections.
 */
public class RemoteConnectionList extends AbstractEntityList<RemoteConnection> {


    public RemoteConnectionList() {
    }

    @Override
    protected String getListKey() {
        return "remoteconnection";
    }
}
