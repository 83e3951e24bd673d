/*
 * Turns a JSON stream into one ActivityType by having Gson bind the document straight onto the
 * ActivityType class. read is the hook the base parser calls, and the parser uses a Gson built by
 * GsonFactory.
 */
package com.ua.zenvenix.activitytype;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.ua.zenvenix.internal.AbstractGsonParser;
import com.ua.zenvenix.net.json.GsonFactory;

import java.io.IOException;

/**
 * Reads one activity type from JSON.
 */
public class ActivityTypeJsonParser extends AbstractGsonParser<ActivityType> {

    public ActivityTypeJsonParser() {
        super(GsonFactory.newInstance());
    }

    @Override
    protected ActivityType read(Gson gson, JsonReader reader) throws IOException {
        return gson.fromJson(reader, ActivityType.class);
    }
}
