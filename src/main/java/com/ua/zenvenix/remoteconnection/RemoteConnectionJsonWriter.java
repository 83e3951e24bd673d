/*
 * Gson writer that serializes one remote connection for the request body, such as the create call.
 */
package com.ua.zenvenix.remoteconnection;

import com.google.gson.Gson;
import com.ua.zenvenix.internal.AbstractGsonWriter;
import com.ua.zenvenix.net.json.GsonFactory;

import java.io.IOException;
import java.io.OutputStreamWriter;

/**
 * Writes one remote connection as JSON.
 */
public class RemoteConnectionJsonWriter extends AbstractGsonWriter<RemoteConnection> {

    public RemoteConnectionJsonWriter() {
        super(GsonFactory.newInstance());
    }

    @Override
    protected void write(RemoteConnection entity, Gson gson, OutputStreamWriter writer) throws IOException {
        // The declared type is passed so Gson serializes the fields of RemoteConnection itself.
        gson.toJson(entity, RemoteConnection.class, writer);
    }
}
