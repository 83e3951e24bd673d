/*
 * Turns JSON into a TrainingPlanProgram, reading it directly as that concrete class.
 */
package com.ua.zenvenix.internal.trainingplan.dynamic.program;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.ua.zenvenix.internal.AbstractGsonParser;
import com.ua.zenvenix.net.json.GsonFactory;

import java.io.IOException;

/**
 * Reads one TrainingPlanProgram from JSON.
 */
public class TrainingPlanProgramJsonParser extends AbstractGsonParser<TrainingPlanProgram> {

    public TrainingPlanProgramJsonParser() {
        // Uses a plain GsonFactory instance; unlike the dynamic plan parsers, no
        // interface-to-class pairing is passed, because the target is itself a concrete class.
        super(GsonFactory.newInstance());
    }

    @Override
    protected TrainingPlanProgram read(Gson gson, JsonReader reader) throws IOException {
        return gson.fromJson(reader, TrainingPlanProgram.class);
    }
}
