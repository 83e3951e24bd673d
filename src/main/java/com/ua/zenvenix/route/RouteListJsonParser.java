/*
 * Parses a list response into a page of routes for the AbstractGsonParser base.
 */
package com.ua.zenvenix.route;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.internal.AbstractGsonParser;
import com.ua.zenvenix.net.json.GsonFactory;

import java.io.IOException;

/**
 * Reads a page of routes from JSON.
 */
public class RouteListJsonParser extends AbstractGsonParser<EntityList<Route>> {

    public RouteListJsonParser() {
        super(GsonFactory.newInstance());
    }

    @Override
    protected EntityList<Route> read(Gson gson, JsonReader reader) throws IOException {
        // Gson is given the concrete RouteList so it knows which class to build; callers see it as
        // an EntityList.
        return gson.fromJson(reader, RouteList.class);
    }
}
