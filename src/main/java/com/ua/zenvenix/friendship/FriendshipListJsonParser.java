/*
 * Reads a page of friendships from JSON by binding it to the concrete FriendshipList, which Gson
 * can construct, rather than to the EntityList interface it returns.
 */
package com.ua.zenvenix.friendship;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.internal.AbstractGsonParser;
import com.ua.zenvenix.net.json.GsonFactory;

import java.io.IOException;

/**
 * Reads a page of friendships from JSON.
 */
public class FriendshipListJsonParser extends AbstractGsonParser<EntityList<Friendship>> {

    public FriendshipListJsonParser() {
        super(GsonFactory.newInstance());
    }

    @Override
    protected EntityList<Friendship> read(Gson gson, JsonReader reader) throws IOException {
        return gson.fromJson(reader, FriendshipList.class);
    }
}
