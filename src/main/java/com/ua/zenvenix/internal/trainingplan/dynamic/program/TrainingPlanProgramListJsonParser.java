/*
 * Reads a JSON page into a TrainingPlanProgramList and returns it as
 * EntityList<TrainingPlanProgram>.
 */
package com.ua.zenvenix.internal.trainingplan.dynamic.program;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.internal.AbstractGsonParser;
import com.ua.zenvenix.net.json.GsonFactory;

import java.io.IOException;

/**
 * Reads one page of TrainingPlanProgram entities from JSON into a TrainingPlanProgramList.
 */
public class TrainingPlanProgramListJsonParser extends AbstractGsonParser<EntityList<TrainingPlanProgram>> {

    public TrainingPlanProgramListJsonParser() {
        // A plain GsonFactory Gson, as in TrainingPlanProgramJsonParser; the dynamic plan list
        // parser uses InternalGsonFactory instead.
        super(GsonFactory.newInstance());
    }

    @Override
    protected EntityList<TrainingPlanProgram> read(Gson gson, JsonReader reader) throws IOException {
        // Asking Gson for TrainingPlanProgramList makes the returned page that concrete class.
        return gson.fromJson(reader, TrainingPlanProgramList.class);
    }
}
