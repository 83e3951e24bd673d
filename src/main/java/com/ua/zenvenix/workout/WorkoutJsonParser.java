/*
 * Parses one workout with a Gson from GsonFactory. The base parser supplies the reader, and read
 * binds the JSON to the Workout fields marked with @SerializedName.
 */
package com.ua.zenvenix.workout;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.ua.zenvenix.internal.AbstractGsonParser;
import com.ua.zenvenix.net.json.GsonFactory;

import java.io.IOException;

/**
 * Reads one workout from JSON.
 */
public class WorkoutJsonParser extends AbstractGsonParser<Workout> {

    public WorkoutJsonParser() {
        super(GsonFactory.newInstance());
    }

    @Override
    protected Workout read(Gson gson, JsonReader reader) throws IOException {
        return gson.fromJson(reader, Workout.class);
    }
}
