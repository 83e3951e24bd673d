package com.ua.zenvenix.remoteconnection;

import com.ua.zenvenix.internal.AbstractEntityList;

/**
 * A page of the services one can connect to.
 */
public class RemoteConnectionTypeList extends AbstractEntityList<RemoteConnectionType> {


    public RemoteConnectionTypeList() {
    }

    @Override
    protected String getListKey() {
        return "remoteconnectiontype";
    }
}
