/*
 * Reads one page of remote connections from JSON, using a Gson built by GsonFactory.
 */
package com.ua.zenvenix.internal.remoteconnection;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.internal.AbstractGsonParser;
import com.ua.zenvenix.net.json.GsonFactory;

import java.io.IOException;

/**
 * Reads one page of RemoteConnectionInternal entities from JSON into a RemoteConnectionInternalList.
 */
public class RemoteConnectionInternalListJsonParser extends AbstractGsonParser<EntityList<RemoteConnectionInternal>> {

    public RemoteConnectionInternalListJsonParser() {
        super(GsonFactory.newInstance());
    }

    @Override
    protected EntityList<RemoteConnectionInternal> read(Gson gson, JsonReader reader) throws IOException {
        // Gson is given the concrete RemoteConnectionInternalList class because the EntityList
        // interface in the return type gives it nothing to construct; the result is then returned
        // as that interface.
        return gson.fromJson(reader, RemoteConnectionInternalList.class);
    }
}
