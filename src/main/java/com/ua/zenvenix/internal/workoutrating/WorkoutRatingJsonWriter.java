/*
 * Serializes a WorkoutRating with a Gson from GsonFactory, which writes dates as ISO 8601 text in
 * UTC.
 */
package com.ua.zenvenix.internal.workoutrating;

import com.google.gson.Gson;
import com.ua.zenvenix.internal.AbstractGsonWriter;
import com.ua.zenvenix.net.json.GsonFactory;

import java.io.IOException;
import java.io.OutputStreamWriter;

/**
 * Writes a WorkoutRating as JSON, with the fields of its runtime class.
 */
public class WorkoutRatingJsonWriter extends AbstractGsonWriter<WorkoutRating> {

    public WorkoutRatingJsonWriter() {
        super(GsonFactory.newInstance());
    }

    @Override
    protected void write(WorkoutRating entity, Gson gson, OutputStreamWriter writer) throws IOException {
        // Passing the runtime class makes Gson write that class's fields, not the interface's. A
        // null entity fails here, at getClass.
        gson.toJson(entity, entity.getClass(), writer);
    }
}
