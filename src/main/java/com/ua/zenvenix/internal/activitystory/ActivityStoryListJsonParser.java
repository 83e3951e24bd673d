package com.ua.zenvenix.internal.activitystory;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.activitystory.ActivityStory;
import com.ua.zenvenix.activitystory.ActivityStoryList;
import com.ua.zenvenix.internal.AbstractGsonParser;
import com.ua.zenvenix.net.json.GsonFactory;

import java.io.IOException;

/**
 * Reads one page of activity stories (a feed, or a story's comments or likes) from JSON.
 */
public class ActivityStoryListJsonParser extends AbstractGsonParser<EntityList<ActivityStory>> {

    public ActivityStoryListJsonParser() {
        super(GsonFactory.newInstance());
    }

    @Override
    protected EntityList<ActivityStory> read(Gson gson, JsonReader reader) throws IOException {
        return gson.fromJson(reader, ActivityStoryList.class);
    }
}
