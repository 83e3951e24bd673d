/*
 * Turns JSON into a TrainingPlanWorkoutStats, reading it directly as that concrete class.
 */
package com.ua.zenvenix.internal.trainingplan.dynamic.workoutstats;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.ua.zenvenix.internal.AbstractGsonParser;
import com.ua.zenvenix.net.json.GsonFactory;

import java.io.IOException;

/**
 * Reads one TrainingPlanWorkoutStats from JSON.
 */
public class TrainingPlanWorkoutStatsJsonParser extends AbstractGsonParser<TrainingPlanWorkoutStats> {

    public TrainingPlanWorkoutStatsJsonParser() {
        // Uses a plain GsonFactory instance with no interface-to-class pairing, because the target
        // type is already concrete.
        super(GsonFactory.newInstance());
    }

    @Override
    protected TrainingPlanWorkoutStats read(Gson gson, JsonReader reader) throws IOException {
        return gson.fromJson(reader, TrainingPlanWorkoutStats.class);
    }
}
