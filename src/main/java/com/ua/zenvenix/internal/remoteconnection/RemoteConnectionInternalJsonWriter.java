/*
 * Serializes a RemoteConnectionInternal through AbstractGsonWriter, using a Gson built by
 * GsonFactory.
 */
package com.ua.zenvenix.internal.remoteconnection;

import com.google.gson.Gson;
import com.ua.zenvenix.internal.AbstractGsonWriter;
import com.ua.zenvenix.net.json.GsonFactory;

import java.io.IOException;
import java.io.OutputStreamWriter;

/**
 * Writes a RemoteConnectionInternal as JSON, with the fields of its runtime class.
 */
public class RemoteConnectionInternalJsonWriter extends AbstractGsonWriter<RemoteConnectionInternal> {

    public RemoteConnectionInternalJsonWriter() {
        super(GsonFactory.newInstance());
    }

    @Override
    protected void write(RemoteConnectionInternal entity, Gson gson, OutputStreamWriter writer) throws IOException {
        // Passing entity.getClass() makes Gson serialize by the runtime type, so a subclass keeps
        // its extra fields; a null entity throws NullPointerException here.
        gson.toJson(entity, entity.getClass(), writer);
    }
}
