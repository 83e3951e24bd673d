/*
 * Deserializes one promotional preference from a JSON reader with the Gson that AbstractGsonParser
 * supplies, built by GsonFactory.
 */
package com.ua.zenvenix.internal.promotional;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.ua.zenvenix.internal.AbstractGsonParser;
import com.ua.zenvenix.net.json.GsonFactory;

import java.io.IOException;

/**
 * Reads one Promotional from JSON.
 */
public class PromotionalJsonParser extends AbstractGsonParser<Promotional> {

    public PromotionalJsonParser() {
        super(GsonFactory.newInstance());
    }

    @Override
    protected Promotional read(Gson gson, JsonReader reader) throws IOException {
        // Fields are filled by their serialized names, e.g. opt_in into optIn.
        return gson.fromJson(reader, Promotional.class);
    }
}
