package com.ua.zenvenix.internal.activitystory;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.ua.zenvenix.activitystory.ActivityStory;
import com.ua.zenvenix.internal.AbstractGsonParser;
import com.ua.zenvenix.net.json.GsonFactory;

import java.io.IOException;

/**
 * Reads one activity story from JSON; its actor, object and attachments are read by the kinds
 * they name.
 */
public class ActivityStoryJsonParser extends AbstractGsonParser<ActivityStory> {

    public ActivityStoryJsonParser() {
        super(GsonFactory.newInstance());
    }

    @Override
    protected ActivityStory read(Gson gson, JsonReader reader) throws IOException {
        return gson.fromJson(reader, ActivityStory.class);
    }
}
