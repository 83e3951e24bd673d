/*
 * Parses one membership from the stream into GroupUserImpl. Gson cannot build an instance of the
 * GroupUser interface, so the concrete class is named here.
 */
package com.ua.zenvenix.group.user;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.ua.zenvenix.internal.AbstractGsonParser;
import com.ua.zenvenix.net.json.GsonFactory;

import java.io.IOException;

/**
 * Reads one group member from JSON.
 */
public class GroupUserJsonParser extends AbstractGsonParser<GroupUser> {

    public GroupUserJsonParser() {
        super(GsonFactory.newInstance());
    }

    @Override
    protected GroupUser read(Gson gson, JsonReader reader) throws IOException {
        return gson.fromJson(reader, GroupUserImpl.class);
    }
}
