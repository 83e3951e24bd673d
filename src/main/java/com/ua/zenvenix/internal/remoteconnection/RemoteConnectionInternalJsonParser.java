/*
 * Turns a JSON stream into one RemoteConnectionInternal by handing AbstractGsonParser's reader to
 * a Gson built by GsonFactory.
 */
package com.ua.zenvenix.internal.remoteconnection;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.ua.zenvenix.internal.AbstractGsonParser;
import com.ua.zenvenix.net.json.GsonFactory;

import java.io.IOException;

/**
 * Reads one RemoteConnectionInternal from JSON.
 */
public class RemoteConnectionInternalJsonParser extends AbstractGsonParser<RemoteConnectionInternal> {

    public RemoteConnectionInternalJsonParser() {
        super(GsonFactory.newInstance());
    }

    @Override
    protected RemoteConnectionInternal read(Gson gson, JsonReader reader) throws IOException {
        // Gson fills the fields by their SerializedName keys, e.g. remote_connection_type into
        // remoteConnectionType and user_id into userId.
        return gson.fromJson(reader, RemoteConnectionInternal.class);
    }
}
