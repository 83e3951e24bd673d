/*
 * Reads the JSON of one recurring training plan into a TrainingPlanRecurringImpl and returns it as
 * the TrainingPlanRecurring interface; the base AbstractGsonParser calls read with the Gson built
 * in the constructor.
 */
package com.ua.zenvenix.internal.trainingplan.recurring;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.ua.zenvenix.internal.AbstractGsonParser;
import com.ua.zenvenix.internal.util.InternalGsonFactory;

import java.io.IOException;

/**
 * Reads one TrainingPlanRecurring from JSON.
 */
public class TrainingPlanRecurringJsonParser extends AbstractGsonParser<TrainingPlanRecurring> {

    public TrainingPlanRecurringJsonParser() {
        super(InternalGsonFactory.newInstance(TrainingPlanRecurring.class, TrainingPlanRecurringImpl.class));
    }

    @Override
    protected TrainingPlanRecurring read(Gson gson, JsonReader reader) throws IOException {
        // Reads into the concrete class, since Gson cannot construct the interface.
        return gson.fromJson(reader, TrainingPlanRecurringImpl.class);
    }
}
