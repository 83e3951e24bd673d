/*
 * Reads a page of recurring training plans from JSON as a TrainingPlanRecurringList. The Gson is
 * built with the interface paired to TrainingPlanRecurringImpl, because the page holds elements of
 * the interface type, which Gson cannot construct alone.
 */
package com.ua.zenvenix.internal.trainingplan.recurring;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.internal.AbstractGsonParser;
import com.ua.zenvenix.internal.util.InternalGsonFactory;

import java.io.IOException;

/**
 * Reads one page of TrainingPlanRecurring entities from JSON into a TrainingPlanRecurringList.
 */
public class TrainingPlanRecurringListJsonParser extends AbstractGsonParser<EntityList<TrainingPlanRecurring>> {

    public TrainingPlanRecurringListJsonParser() {
        super(InternalGsonFactory.newInstance(TrainingPlanRecurring.class, TrainingPlanRecurringImpl.class));
    }

    @Override
    protected EntityList<TrainingPlanRecurring> read(Gson gson, JsonReader reader) throws IOException {
        // Naming the concrete page class tells Gson what to build; the page is returned as an
        // EntityList.
        return gson.fromJson(reader, TrainingPlanRecurringList.class);
    }
}
