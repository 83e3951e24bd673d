/*
 * Reads a page of remote connections from JSON into RemoteConnectionList, which is the page type
 * RemoteConnectionService's list parser returns.
 */
package com.ua.zenvenix.remoteconnection;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.internal.AbstractGsonParser;
import com.ua.zenvenix.net.json.GsonFactory;

import java.io.IOException;

/**
 * Reads a page of remote connections from JSON.
 */
public class RemoteConnectionListJsonParser extends AbstractGsonParser<EntityList<RemoteConnection>> {

    public RemoteConnectionListJsonParser() {
        super(GsonFactory.newInstance());
    }

    @Override
    protected EntityList<RemoteConnection> read(Gson gson, JsonReader reader) throws IOException {
        // The concrete RemoteConnectionList class is named because EntityList itself is only the
        // declared return type.
        return gson.fromJson(reader, RemoteConnectionList.class);
    }
}
