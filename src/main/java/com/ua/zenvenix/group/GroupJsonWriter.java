/*
 * Serializes a group into the request body with the Gson from GsonFactory. Group.class is passed
 * explicitly, so Gson uses the declared Group type rather than the object's runtime class.
 */
package com.ua.zenvenix.group;

import com.google.gson.Gson;
import com.ua.zenvenix.internal.AbstractGsonWriter;
import com.ua.zenvenix.net.json.GsonFactory;

import java.io.IOException;
import java.io.OutputStreamWriter;

/**
 * Writes a new group as JSON.
 */
public class GroupJsonWriter extends AbstractGsonWriter<Group> {

    public GroupJsonWriter() {
        super(GsonFactory.newInstance());
    }

    @Override
    protected void write(Group group, Gson gson, OutputStreamWriter writer) throws IOException {
        gson.toJson(group, Group.class, writer);
    }
}
