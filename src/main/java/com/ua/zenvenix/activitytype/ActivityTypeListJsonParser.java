/*
 * Reads a page of activity types from JSON by binding it to the concrete ActivityTypeList, which
 * Gson can construct, rather than to the EntityList interface the method returns.
 */
package com.ua.zenvenix.activitytype;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.internal.AbstractGsonParser;
import com.ua.zenvenix.net.json.GsonFactory;

import java.io.IOException;

/**
 * Reads a page of activity types from JSON.
 */
public class ActivityTypeListJsonParser extends AbstractGsonParser<EntityList<ActivityType>> {

    public ActivityTypeListJsonParser() {
        super(GsonFactory.newInstance());
    }

    @Override
    protected EntityList<ActivityType> read(Gson gson, JsonReader reader) throws IOException {
        return gson.fromJson(reader, ActivityTypeList.class);
    }
}
