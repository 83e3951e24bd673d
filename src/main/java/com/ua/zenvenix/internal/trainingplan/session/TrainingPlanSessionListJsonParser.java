/*
 * Reads a page of training plan sessions from JSON as a TrainingPlanSessionList. The Gson is built
 * with the interface paired to TrainingPlanSessionImpl, because the page holds elements of the
 * interface type, which Gson cannot construct alone.
 */
package com.ua.zenvenix.internal.trainingplan.session;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.internal.AbstractGsonParser;
import com.ua.zenvenix.internal.util.InternalGsonFactory;

import java.io.IOException;

/**
 * Reads one page of TrainingPlanSession entities from JSON into a TrainingPlanSessionList.
 */
public class TrainingPlanSessionListJsonParser extends AbstractGsonParser<EntityList<TrainingPlanSession>> {

    public TrainingPlanSessionListJsonParser() {
        super(InternalGsonFactory.newInstance(TrainingPlanSession.class, TrainingPlanSessionImpl.class));
    }

    @Override
    protected EntityList<TrainingPlanSession> read(Gson gson, JsonReader reader) throws IOException {
        // Naming the concrete page class tells Gson what to build.
        return gson.fromJson(reader, TrainingPlanSessionList.class);
    }
}
