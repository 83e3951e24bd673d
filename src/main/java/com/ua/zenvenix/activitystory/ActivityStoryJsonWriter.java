package com.ua.zenvenix.activitystory;

import com.google.gson.Gson;
import com.ua.zenvenix.internal.AbstractGsonWriter;
import com.ua.zenvenix.net.json.GsonFactory;

import java.io.IOException;
import java.io.OutputStreamWriter;

/**
 * Writes an activity story, with its actor, object and attachments, as JSON.
 */
public class ActivityStoryJsonWriter extends AbstractGsonWriter<ActivityStory> {

    /** The Gson stories are written and parcelled with. */
    static final Gson GSON = GsonFactory.newInstance();

    public ActivityStoryJsonWriter() {
        super(GSON);
    }

    @Override
    protected void write(ActivityStory entity, Gson gson, OutputStreamWriter writer) throws IOException {
        gson.toJson(entity, ActivityStory.class, writer);
    }
}
