package com.ua.zenvenix.user;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.internal.AbstractGsonParser;
import com.ua.zenvenix.net.json.GsonFactory;

import java.io.IOException;

/**
 * Reads a page of user from JSON.
 */
public class UserListJsonParser extends AbstractGsonParser<EntityList<User>> {

    public UserListJsonParser() {
        super(GsonFactory.newInstance());
    }

    @Override
    protected EntityList<User> read(Gson gson, JsonReader reader) throws IOException {
        return gson.fromJson(reader, UserListImpl.class);
    }
}
