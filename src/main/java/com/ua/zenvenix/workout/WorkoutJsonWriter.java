/*
 * Serializes one workout with a Gson from GsonFactory. write passes the entity's runtime class to
 * toJson, so the fields of a subclass are written as well, onto the writer the base class
 * supplies.
 */
package com.ua.zenvenix.workout;

import com.google.gson.Gson;
import com.ua.zenvenix.internal.AbstractGsonWriter;
import com.ua.zenvenix.net.json.GsonFactory;

import java.io.IOException;
import java.io.OutputStreamWriter;

/**
 * Writes one workout as JSON.
 */
public class WorkoutJsonWriter extends AbstractGsonWriter<Workout> {

    public WorkoutJsonWriter() {
        super(GsonFactory.newInstance());
    }

    @Override
    protected void write(Workout entity, Gson gson, OutputStreamWriter writer) throws IOException {
        gson.toJson(entity, entity.getClass(), writer);
    }
}
