/*
 * Gson parser that RemoteConnectionService uses to read one remote connection from a response
 * body.
 */
package com.ua.zenvenix.remoteconnection;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.ua.zenvenix.internal.AbstractGsonParser;
import com.ua.zenvenix.net.json.GsonFactory;

import java.io.IOException;

/**
 * Reads one remote connection from JSON.
 */
public class RemoteConnectionJsonParser extends AbstractGsonParser<RemoteConnection> {

    public RemoteConnectionJsonParser() {
        super(GsonFactory.newInstance());
    }

    @Override
    protected RemoteConnection read(Gson gson, JsonReader reader) throws IOException {
        // Gson fills the fields marked with @SerializedName, such as type.
        return gson.fromJson(reader, RemoteConnection.class);
    }
}
