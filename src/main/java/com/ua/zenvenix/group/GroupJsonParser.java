/*
 * Parses a single group by handing the reader to Gson with the Group class. The base parser
 * supplies the reader and the Gson built here from GsonFactory.
 */
package com.ua.zenvenix.group;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.ua.zenvenix.internal.AbstractGsonParser;
import com.ua.zenvenix.net.json.GsonFactory;

import java.io.IOException;

/**
 * Reads one group from JSON.
 */
public class GroupJsonParser extends AbstractGsonParser<Group> {

    public GroupJsonParser() {
        super(GsonFactory.newInstance());
    }

    @Override
    protected Group read(Gson gson, JsonReader reader) throws IOException {
        return gson.fromJson(reader, Group.class);
    }
}
