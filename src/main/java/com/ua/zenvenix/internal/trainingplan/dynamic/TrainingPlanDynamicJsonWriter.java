/*
 * Serializes a TrainingPlanDynamic to JSON through a Gson built by GsonFactory.
 */
package com.ua.zenvenix.internal.trainingplan.dynamic;

import com.google.gson.Gson;
import com.ua.zenvenix.internal.AbstractGsonWriter;
import com.ua.zenvenix.net.json.GsonFactory;

import java.io.IOException;
import java.io.OutputStreamWriter;

/**
 * Writes a TrainingPlanDynamic as JSON, with the fields of its runtime class.
 */
public class TrainingPlanDynamicJsonWriter extends AbstractGsonWriter<TrainingPlanDynamic> {

    public TrainingPlanDynamicJsonWriter() {
        super(GsonFactory.newInstance());
    }

    @Override
    protected void write(TrainingPlanDynamic entity, Gson gson, OutputStreamWriter writer) throws IOException {
        // Passing entity.getClass() rather than the interface type makes Gson write the
        // implementation's fields; a null entity throws NullPointerException at this call.
        gson.toJson(entity, entity.getClass(), writer);
    }
}
