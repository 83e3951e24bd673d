/*
 * Serializes a training plan session to JSON with a Gson from GsonFactory; the base
 * AbstractGsonWriter calls write.
 */
package com.ua.zenvenix.internal.trainingplan.session;

import com.google.gson.Gson;
import com.ua.zenvenix.internal.AbstractGsonWriter;
import com.ua.zenvenix.net.json.GsonFactory;

import java.io.IOException;
import java.io.OutputStreamWriter;

/**
 * Writes a TrainingPlanSession as JSON, with the fields of its runtime class.
 */
public class TrainingPlanSessionJsonWriter extends AbstractGsonWriter<TrainingPlanSession> {

    public TrainingPlanSessionJsonWriter() {
        super(GsonFactory.newInstance());
    }

    @Override
    protected void write(TrainingPlanSession entity, Gson gson, OutputStreamWriter writer) throws IOException {
        // The runtime class makes Gson write that class's fields, such as status and notes, which
        // the interface does not declare.
        gson.toJson(entity, entity.getClass(), writer);
    }
}
