/*
 * Serializes a TrainingPlanProgram to JSON with a Gson built by GsonFactory.
 */
package com.ua.zenvenix.internal.trainingplan.dynamic.program;

import com.google.gson.Gson;
import com.ua.zenvenix.internal.AbstractGsonWriter;
import com.ua.zenvenix.net.json.GsonFactory;

import java.io.IOException;
import java.io.OutputStreamWriter;

/**
 * Writes a TrainingPlanProgram as JSON, with the fields of its runtime class.
 */
public class TrainingPlanProgramJsonWriter extends AbstractGsonWriter<TrainingPlanProgram> {

    public TrainingPlanProgramJsonWriter() {
        super(GsonFactory.newInstance());
    }

    @Override
    protected void write(TrainingPlanProgram entity, Gson gson, OutputStreamWriter writer) throws IOException {
        // Writing with entity.getClass() keeps the fields of any subclass in the output; a null
        // entity throws NullPointerException at this call.
        gson.toJson(entity, entity.getClass(), writer);
    }
}
