/*
 * Turns a JSON stream into one UserLink: AbstractGsonParser hands its reader to read, which maps
 * it with a Gson built by GsonFactory.newInstance().
 */
package com.ua.zenvenix.internal.userlink;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.ua.zenvenix.internal.AbstractGsonParser;
import com.ua.zenvenix.net.json.GsonFactory;

import java.io.IOException;

/**
 * Reads one UserLink from JSON.
 */
public class UserLinkJsonParser extends AbstractGsonParser<UserLink> {

    public UserLinkJsonParser() {
        super(GsonFactory.newInstance());
    }

    @Override
    protected UserLink read(Gson gson, JsonReader reader) throws IOException {
        return gson.fromJson(reader, UserLink.class);
    }
}
