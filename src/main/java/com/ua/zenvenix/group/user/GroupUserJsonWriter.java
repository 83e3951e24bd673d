/*
 * Serializes a membership by its runtime class rather than by the GroupUser interface, so Gson
 * writes the concrete object's fields, such as GroupUserImpl's links.
 */
package com.ua.zenvenix.group.user;

import com.google.gson.Gson;
import com.ua.zenvenix.internal.AbstractGsonWriter;
import com.ua.zenvenix.net.json.GsonFactory;

import java.io.IOException;
import java.io.OutputStreamWriter;

/**
 * Writes one group member as JSON.
 */
public class GroupUserJsonWriter extends AbstractGsonWriter<GroupUser> {

    public GroupUserJsonWriter() {
        super(GsonFactory.newInstance());
    }

    @Override
    protected void write(GroupUser entity, Gson gson, OutputStreamWriter writer) throws IOException {
        gson.toJson(entity, entity.getClass(), writer);
    }
}
