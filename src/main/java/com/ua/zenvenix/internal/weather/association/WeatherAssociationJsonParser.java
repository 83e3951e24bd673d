/*
 * Turns a JSON stream into one WeatherAssociation: AbstractGsonParser hands its reader to read,
 * which maps it with a Gson built by GsonFactory.
 */
package com.ua.zenvenix.internal.weather.association;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.ua.zenvenix.internal.AbstractGsonParser;
import com.ua.zenvenix.net.json.GsonFactory;

import java.io.IOException;

/**
 * Reads one WeatherAssociation from JSON.
 */
public class WeatherAssociationJsonParser extends AbstractGsonParser<WeatherAssociation> {

    public WeatherAssociationJsonParser() {
        // Each parser instance gets its own Gson from GsonFactory.newInstance().
        super(GsonFactory.newInstance());
    }

    @Override
    protected WeatherAssociation read(Gson gson, JsonReader reader) throws IOException {
        return gson.fromJson(reader, WeatherAssociation.class);
    }
}
