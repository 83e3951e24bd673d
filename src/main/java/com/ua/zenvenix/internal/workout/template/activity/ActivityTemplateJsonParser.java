/*
 * Binds a JSON activity template object onto ActivityTemplate through Gson, which matches keys by
 * the class's SerializedName annotations.
 */
package com.ua.zenvenix.internal.workout.template.activity;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.ua.zenvenix.internal.AbstractGsonParser;
import com.ua.zenvenix.net.json.GsonFactory;

import java.io.IOException;

/**
 * Reads one ActivityTemplate from JSON.
 */
public class ActivityTemplateJsonParser extends AbstractGsonParser<ActivityTemplate> {

    public ActivityTemplateJsonParser() {
        // Each parser gets its own Gson from GsonFactory.
        super(GsonFactory.newInstance());
    }

    @Override
    protected ActivityTemplate read(Gson gson, JsonReader reader) throws IOException {
        return gson.fromJson(reader, ActivityTemplate.class);
    }
}
