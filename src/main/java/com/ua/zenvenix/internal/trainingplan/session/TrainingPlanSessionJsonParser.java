/*
 * Reads the JSON of one training plan session into a TrainingPlanSessionImpl and returns it as the
 * TrainingPlanSession interface; the base AbstractGsonParser calls read with the Gson built in the
 * constructor.
 */
package com.ua.zenvenix.internal.trainingplan.session;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.ua.zenvenix.internal.AbstractGsonParser;
import com.ua.zenvenix.internal.util.InternalGsonFactory;

import java.io.IOException;

/**
 * Reads one TrainingPlanSession from JSON.
 */
public class TrainingPlanSessionJsonParser extends AbstractGsonParser<TrainingPlanSession> {

    public TrainingPlanSessionJsonParser() {
        super(InternalGsonFactory.newInstance(TrainingPlanSession.class, TrainingPlanSessionImpl.class));
    }

    @Override
    protected TrainingPlanSession read(Gson gson, JsonReader reader) throws IOException {
        // Reads into the concrete class, since Gson cannot construct the interface.
        return gson.fromJson(reader, TrainingPlanSessionImpl.class);
    }
}
