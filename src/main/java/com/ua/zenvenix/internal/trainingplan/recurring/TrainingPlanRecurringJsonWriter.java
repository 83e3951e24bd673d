/*
 * Serializes a recurring training plan to JSON with a Gson from GsonFactory; the base
 * AbstractGsonWriter calls write.
 */
package com.ua.zenvenix.internal.trainingplan.recurring;

import com.google.gson.Gson;
import com.ua.zenvenix.internal.AbstractGsonWriter;
import com.ua.zenvenix.net.json.GsonFactory;

import java.io.IOException;
import java.io.OutputStreamWriter;

/**
 * Writes a TrainingPlanRecurring as JSON, with the fields of its runtime class.
 */
public class TrainingPlanRecurringJsonWriter extends AbstractGsonWriter<TrainingPlanRecurring> {

    public TrainingPlanRecurringJsonWriter() {
        super(GsonFactory.newInstance());
    }

    @Override
    protected void write(TrainingPlanRecurring entity, Gson gson, OutputStreamWriter writer) throws IOException {
        // Passing the runtime class makes Gson write that class's fields, such as name and
        // stopped, which the interface does not declare.
        gson.toJson(entity, entity.getClass(), writer);
    }
}
