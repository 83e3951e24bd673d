/*
 * Reads a page of users from JSON as a UserListImpl. Its Gson is a copy of the GsonFactory one
 * with a deserializer for User added, so each entry the list declares as User is built as
 * UserImpl.
 */
package com.ua.zenvenix.user;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.stream.JsonReader;
import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.internal.AbstractGsonParser;
import com.ua.zenvenix.net.json.GsonFactory;

import java.io.IOException;
import java.lang.reflect.Type;

/**
 * Reads a page of users from JSON. Each entry is read as a UserImpl.
 */
public class UserListJsonParser extends AbstractGsonParser<EntityList<User>> {

    public UserListJsonParser() {
        // newBuilder starts from the factory Gson's settings, and adding the adapter to that
        // builder leaves the factory Gson itself unchanged.
        super(GsonFactory.newInstance().newBuilder()
                .registerTypeAdapter(User.class, new JsonDeserializer<User>() {
                    @Override
                    public User deserialize(JsonElement json, Type type, JsonDeserializationContext context) {
                        // Delegating to the context with UserImpl keeps the rest of this Gson's
                        // configuration in force for each entry.
                        return context.deserialize(json, UserImpl.class);
                    }
                }).create());
    }

    @Override
    protected EntityList<User> read(Gson gson, JsonReader reader) throws IOException {
        return gson.fromJson(reader, UserListImpl.class);
    }
}
