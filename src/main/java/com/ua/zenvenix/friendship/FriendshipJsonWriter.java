/*
 * Writes a friendship as JSON through Gson. Passing the runtime class as the type means a
 * subclass's fields are serialized too.
 */
package com.ua.zenvenix.friendship;

import com.google.gson.Gson;
import com.ua.zenvenix.internal.AbstractGsonWriter;
import com.ua.zenvenix.net.json.GsonFactory;

import java.io.IOException;
import java.io.OutputStreamWriter;

/**
 * Writes one friendship as JSON.
 */
public class FriendshipJsonWriter extends AbstractGsonWriter<Friendship> {

    public FriendshipJsonWriter() {
        super(GsonFactory.newInstance());
    }

    @Override
    protected void write(Friendship entity, Gson gson, OutputStreamWriter writer) throws IOException {
        gson.toJson(entity, entity.getClass(), writer);
    }
}
