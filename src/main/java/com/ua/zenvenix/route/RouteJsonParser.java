/*
 * Parses a single Route from a JSON stream: the AbstractGsonParser base holds the GsonFactory Gson
 * and calls read, which maps the stream onto Route, with points when present.
 */
package com.ua.zenvenix.route;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.ua.zenvenix.internal.AbstractGsonParser;
import com.ua.zenvenix.net.json.GsonFactory;

import java.io.IOException;

/**
 * Reads one route from JSON.
 */
public class RouteJsonParser extends AbstractGsonParser<Route> {

    public RouteJsonParser() {
        super(GsonFactory.newInstance());
    }

    @Override
    protected Route read(Gson gson, JsonReader reader) throws IOException {
        return gson.fromJson(reader, Route.class);
    }
}
