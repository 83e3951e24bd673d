package com.ua.zenvenix.internal.userlink;

import com.google.gson.Gson;
import com.ua.zenvenix.internal.AbstractGsonWriter;
import com.ua.zenvenix.net.json.GsonFactory;

import java.io.IOException;
import java.io.OutputStreamWriter;

/**
 * Writes a UserLink as JSON, with the fields of its runtime class.
 */
public class UserLinkJsonWriter extends AbstractGsonWriter<UserLink> {

    public UserLinkJsonWriter() {
        super(GsonFactory.newInstance());
    }

    @Override
    protected void write(UserLink entity, Gson gson, OutputStreamWriter writer) throws IOException {
        gson.toJson(entity, entity.getClass(), writer);
    }
}
