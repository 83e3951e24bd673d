/*
 * Reads a page of remote connection types from JSON into RemoteConnectionTypeList, which is the
 * page type RemoteConnectionTypeService's list parser returns.
 */
package com.ua.zenvenix.remoteconnection;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.internal.AbstractGsonParser;
import com.ua.zenvenix.net.json.GsonFactory;

import java.io.IOException;

/**
 * Reads a page of remote connection types from JSON.
 */
public class RemoteConnectionTypeListJsonParser extends AbstractGsonParser<EntityList<RemoteConnectionType>> {

    public RemoteConnectionTypeListJsonParser() {
        super(GsonFactory.newInstance());
    }

    @Override
    protected EntityList<RemoteConnectionType> read(Gson gson, JsonReader reader) throws IOException {
        // The concrete list class is named because EntityList is only the declared return type.
        return gson.fromJson(reader, RemoteConnectionTypeList.class);
    }
}
