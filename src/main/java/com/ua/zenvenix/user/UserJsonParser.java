/*
 * Turns a JSON stream into a User by having a Gson from GsonFactory read it as the concrete
 * UserImpl class.
 */
package com.ua.zenvenix.user;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.ua.zenvenix.internal.AbstractGsonParser;
import com.ua.zenvenix.net.json.GsonFactory;

import java.io.IOException;

/**
 * Reads one user from JSON.
 */
public class UserJsonParser extends AbstractGsonParser<User> {

    public UserJsonParser() {
        super(GsonFactory.newInstance());
    }

    @Override
    protected User read(Gson gson, JsonReader reader) throws IOException {
        // Naming UserImpl tells Gson which concrete class to build; the result is handed back as a
        // User.
        return gson.fromJson(reader, UserImpl.class);
    }
}
