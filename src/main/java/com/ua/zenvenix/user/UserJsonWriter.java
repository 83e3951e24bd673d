/*
 * Serializes a User to JSON on the writer the base writer supplies, using a Gson from GsonFactory.
 */
package com.ua.zenvenix.user;

import com.google.gson.Gson;
import com.ua.zenvenix.internal.AbstractGsonWriter;
import com.ua.zenvenix.net.json.GsonFactory;

import java.io.IOException;
import java.io.OutputStreamWriter;

/**
 * Writes one user as JSON.
 */
public class UserJsonWriter extends AbstractGsonWriter<User> {

    public UserJsonWriter() {
        super(GsonFactory.newInstance());
    }

    @Override
    protected void write(User entity, Gson gson, OutputStreamWriter writer) throws IOException {
        // Passing the runtime class rather than User makes Gson serialize the fields of the actual
        // implementation, not only those of the declared type.
        gson.toJson(entity, entity.getClass(), writer);
    }
}
