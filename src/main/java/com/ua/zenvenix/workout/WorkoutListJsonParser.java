/*
 * Parses a page of workouts with a Gson from GsonFactory. It deserializes into the concrete
 * WorkoutList class because Gson cannot build the EntityList interface, and returns the result as
 * an EntityList.
 */
package com.ua.zenvenix.workout;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.internal.AbstractGsonParser;
import com.ua.zenvenix.net.json.GsonFactory;

import java.io.IOException;

/**
 * Reads a page of workouts from JSON.
 */
public class WorkoutListJsonParser extends AbstractGsonParser<EntityList<Workout>> {

    public WorkoutListJsonParser() {
        super(GsonFactory.newInstance());
    }

    @Override
    protected EntityList<Workout> read(Gson gson, JsonReader reader) throws IOException {
        return gson.fromJson(reader, WorkoutList.class);
    }
}
