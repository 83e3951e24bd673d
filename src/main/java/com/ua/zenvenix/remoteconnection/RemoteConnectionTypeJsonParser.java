/*
 * Gson parser for one remote connection type, given to RemoteConnectionTypeService as its entity
 * parser.
 */
package com.ua.zenvenix.remoteconnection;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.ua.zenvenix.internal.AbstractGsonParser;
import com.ua.zenvenix.net.json.GsonFactory;

import java.io.IOException;

/**
 * Reads one remote connection type from JSON.
 */
public class RemoteConnectionTypeJsonParser extends AbstractGsonParser<RemoteConnectionType> {

    public RemoteConnectionTypeJsonParser() {
        super(GsonFactory.newInstance());
    }

    @Override
    protected RemoteConnectionType read(Gson gson, JsonReader reader) throws IOException {
        // Gson fills type, name and logo_link from their serialized names.
        return gson.fromJson(reader, RemoteConnectionType.class);
    }
}
