/*
 * Turns a JSON stream into one Friendship by having Gson bind the document onto the Friendship
 * class. read is the hook the base parser calls.
 */
package com.ua.zenvenix.friendship;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.ua.zenvenix.internal.AbstractGsonParser;
import com.ua.zenvenix.net.json.GsonFactory;

import java.io.IOException;

/**
 * Reads one friendship from JSON.
 */
public class FriendshipJsonParser extends AbstractGsonParser<Friendship> {

    public FriendshipJsonParser() {
        super(GsonFactory.newInstance());
    }

    @Override
    protected Friendship read(Gson gson, JsonReader reader) throws IOException {
        return gson.fromJson(reader, Friendship.class);
    }
}
