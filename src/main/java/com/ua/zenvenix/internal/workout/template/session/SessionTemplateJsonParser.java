/*
 * Maps one JSON session template onto SessionTemplate through Gson, turning the activity_templates
 * array into the list of hrefs.
 */
package com.ua.zenvenix.internal.workout.template.session;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.ua.zenvenix.internal.AbstractGsonParser;
import com.ua.zenvenix.net.json.GsonFactory;

import java.io.IOException;

/**
 * Reads one SessionTemplate from JSON.
 */
public class SessionTemplateJsonParser extends AbstractGsonParser<SessionTemplate> {

    public SessionTemplateJsonParser() {
        // A fresh Gson from GsonFactory for each parser.
        super(GsonFactory.newInstance());
    }

    @Override
    protected SessionTemplate read(Gson gson, JsonReader reader) throws IOException {
        return gson.fromJson(reader, SessionTemplate.class);
    }
}
