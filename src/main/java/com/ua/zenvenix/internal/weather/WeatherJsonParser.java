/*
 * Turns a JSON stream into one Weather: AbstractGsonParser hands its reader to read, which maps it
 * with a Gson built by GsonFactory.newInstance().
 */
package com.ua.zenvenix.internal.weather;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.ua.zenvenix.internal.AbstractGsonParser;
import com.ua.zenvenix.net.json.GsonFactory;

import java.io.IOException;

/**
 * Reads one Weather from JSON.
 */
public class WeatherJsonParser extends AbstractGsonParser<Weather> {

    public WeatherJsonParser() {
        super(GsonFactory.newInstance());
    }

    @Override
    protected Weather read(Gson gson, JsonReader reader) throws IOException {
        return gson.fromJson(reader, Weather.class);
    }
}
