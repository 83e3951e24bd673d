/*
 * Writes a WeatherAssociation as JSON through AbstractGsonWriter's write hook, with a Gson from
 * GsonFactory.
 */
package com.ua.zenvenix.internal.weather.association;

import com.google.gson.Gson;
import com.ua.zenvenix.internal.AbstractGsonWriter;
import com.ua.zenvenix.net.json.GsonFactory;

import java.io.IOException;
import java.io.OutputStreamWriter;

/**
 * Writes a WeatherAssociation as JSON, with the fields of its runtime class.
 */
public class WeatherAssociationJsonWriter extends AbstractGsonWriter<WeatherAssociation> {

    public WeatherAssociationJsonWriter() {
        super(GsonFactory.newInstance());
    }

    @Override
    protected void write(WeatherAssociation entity, Gson gson, OutputStreamWriter writer) throws IOException {
        // Passing entity.getClass() rather than WeatherAssociation.class makes Gson serialize by
        // the runtime class, so a subclass's fields are written too; a null entity throws here.
        gson.toJson(entity, entity.getClass(), writer);
    }
}
