/*
 * Builds a Gson from InternalGsonFactory with WorkoutRating paired to WorkoutRatingImpl and reads
 * one rating's JSON into that class.
 */
package com.ua.zenvenix.internal.workoutrating;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.ua.zenvenix.internal.AbstractGsonParser;
import com.ua.zenvenix.internal.util.InternalGsonFactory;

import java.io.IOException;

/**
 * Reads one WorkoutRating from JSON.
 */
public class WorkoutRatingJsonParser extends AbstractGsonParser<WorkoutRating> {

    public WorkoutRatingJsonParser() {
        super(InternalGsonFactory.newInstance(WorkoutRating.class, WorkoutRatingImpl.class));
    }

    @Override
    protected WorkoutRating read(Gson gson, JsonReader reader) throws IOException {
        // Gson cannot create an instance of an interface, so the concrete WorkoutRatingImpl is
        // named here.
        return gson.fromJson(reader, WorkoutRatingImpl.class);
    }
}
