/*
 * Serializes a TrainingPlanWorkoutStats to JSON with a Gson built by GsonFactory.
 */
package com.ua.zenvenix.internal.trainingplan.dynamic.workoutstats;

import com.google.gson.Gson;
import com.ua.zenvenix.internal.AbstractGsonWriter;
import com.ua.zenvenix.net.json.GsonFactory;

import java.io.IOException;
import java.io.OutputStreamWriter;

/**
 * Writes a TrainingPlanWorkoutStats as JSON, with the fields of its runtime class.
 */
public class TrainingPlanWorkoutStatsJsonWriter extends AbstractGsonWriter<TrainingPlanWorkoutStats> {

    public TrainingPlanWorkoutStatsJsonWriter() {
        // Uses the same plain GsonFactory setup as the stats parser.
        super(GsonFactory.newInstance());
    }

    @Override
    protected void write(TrainingPlanWorkoutStats entity, Gson gson, OutputStreamWriter writer) throws IOException {
        // Writing with entity.getClass() keeps the fields of any subclass in the output; a null
        // entity throws NullPointerException at this call.
        gson.toJson(entity, entity.getClass(), writer);
    }
}
