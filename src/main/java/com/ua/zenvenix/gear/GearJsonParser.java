/*
 * Parses a single gear model by handing the reader to Gson with the Gear class. The base parser
 * supplies the reader and the Gson built here from GsonFactory.
 */
package com.ua.zenvenix.gear;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.ua.zenvenix.internal.AbstractGsonParser;
import com.ua.zenvenix.net.json.GsonFactory;

import java.io.IOException;

/**
 * Reads one gear model from JSON.
 */
public class GearJsonParser extends AbstractGsonParser<Gear> {

    public GearJsonParser() {
        super(GsonFactory.newInstance());
    }

    @Override
    protected Gear read(Gson gson, JsonReader reader) throws IOException {
        return gson.fromJson(reader, Gear.class);
    }
}
