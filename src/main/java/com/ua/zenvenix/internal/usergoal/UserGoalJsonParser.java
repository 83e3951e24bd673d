/*
 * Turns JSON into one UserGoal. The superclass is given a Gson from GsonFactory and passes it with
 * the reader to read, where Gson fills the fields by their serialized names.
 */
package com.ua.zenvenix.internal.usergoal;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.ua.zenvenix.internal.AbstractGsonParser;
import com.ua.zenvenix.net.json.GsonFactory;

import java.io.IOException;

/**
 * Reads one UserGoal from JSON.
 */
public class UserGoalJsonParser extends AbstractGsonParser<UserGoal> {

    public UserGoalJsonParser() {
        super(GsonFactory.newInstance());
    }

    @Override
    protected UserGoal read(Gson gson, JsonReader reader) throws IOException {
        return gson.fromJson(reader, UserGoal.class);
    }
}
