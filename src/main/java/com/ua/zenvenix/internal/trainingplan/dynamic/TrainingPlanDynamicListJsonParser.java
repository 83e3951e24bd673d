/*
 * Reads a JSON page into a TrainingPlanDynamicList and returns it as
 * EntityList<TrainingPlanDynamic>.
 */
package com.ua.zenvenix.internal.trainingplan.dynamic;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.internal.AbstractGsonParser;
import com.ua.zenvenix.internal.util.InternalGsonFactory;

import java.io.IOException;

/**
 * Reads one page of TrainingPlanDynamic entities from JSON into a TrainingPlanDynamicList.
 */
public class TrainingPlanDynamicListJsonParser extends AbstractGsonParser<EntityList<TrainingPlanDynamic>> {

    public TrainingPlanDynamicListJsonParser() {
        // Uses the same InternalGsonFactory pairing of interface and implementation as
        // TrainingPlanDynamicJsonParser, unlike the program and stats parsers, which use a plain
        // GsonFactory instance.
        super(InternalGsonFactory.newInstance(TrainingPlanDynamic.class, TrainingPlanDynamicImpl.class));
    }

    @Override
    protected EntityList<TrainingPlanDynamic> read(Gson gson, JsonReader reader) throws IOException {
        return gson.fromJson(reader, TrainingPlanDynamicList.class);
    }
}
