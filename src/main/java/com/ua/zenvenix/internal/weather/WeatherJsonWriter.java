package com.ua.zenvenix.internal.weather;

import com.google.gson.Gson;
import com.ua.zenvenix.internal.AbstractGsonWriter;
import com.ua.zenvenix.net.json.GsonFactory;

import java.io.IOException;
import java.io.OutputStreamWriter;

/**
 * Writes a Weather as JSON, with the fields of its runtime class.
 */
public class WeatherJsonWriter extends AbstractGsonWriter<Weather> {

    public WeatherJsonWriter() {
        super(GsonFactory.newInstance());
    }

    @Override
    protected void write(Weather entity, Gson gson, OutputStreamWriter writer) throws IOException {
        gson.toJson(entity, entity.getClass(), writer);
    }
}
