package com.ua.zenvenix.group.user;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.internal.AbstractGsonParser;
import com.ua.zenvenix.net.json.GsonFactory;

import java.io.IOException;

/**
 * Reads a page of group member from JSON.
 */
public class GroupUserListJsonParser extends AbstractGsonParser<EntityList<GroupUser>> {

    public GroupUserListJsonParser() {
        super(GsonFactory.newInstance());
    }

    @Override
    protected EntityList<GroupUser> read(Gson gson, JsonReader reader) throws IOException {
        return gson.fromJson(reader, GroupUserList.class);
    }
}
