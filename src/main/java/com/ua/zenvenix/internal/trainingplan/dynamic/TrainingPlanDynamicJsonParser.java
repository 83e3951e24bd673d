/*
 * Turns JSON into a TrainingPlanDynamic by reading it as TrainingPlanDynamicImpl, so every plan
 * parsed here is that concrete class.
 */
package com.ua.zenvenix.internal.trainingplan.dynamic;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.ua.zenvenix.internal.AbstractGsonParser;
import com.ua.zenvenix.internal.util.InternalGsonFactory;

import java.io.IOException;

/**
 * Reads one TrainingPlanDynamic from JSON.
 */
public class TrainingPlanDynamicJsonParser extends AbstractGsonParser<TrainingPlanDynamic> {

    public TrainingPlanDynamicJsonParser() {
        // The Gson comes from InternalGsonFactory, which is given the interface paired with its
        // implementation class.
        super(InternalGsonFactory.newInstance(TrainingPlanDynamic.class, TrainingPlanDynamicImpl.class));
    }

    @Override
    protected TrainingPlanDynamic read(Gson gson, JsonReader reader) throws IOException {
        return gson.fromJson(reader, TrainingPlanDynamicImpl.class);
    }
}
