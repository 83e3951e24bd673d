/*
 * Parses a single RouteBookmark from a JSON stream: the AbstractGsonParser base holds the Gson
 * made by GsonFactory and calls read, which maps the stream onto RouteBookmark.
 */
package com.ua.zenvenix.route;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.ua.zenvenix.internal.AbstractGsonParser;
import com.ua.zenvenix.net.json.GsonFactory;

import java.io.IOException;

/**
 * Reads one route bookmark from JSON.
 */
public class RouteBookmarkJsonParser extends AbstractGsonParser<RouteBookmark> {

    public RouteBookmarkJsonParser() {
        super(GsonFactory.newInstance());
    }

    @Override
    protected RouteBookmark read(Gson gson, JsonReader reader) throws IOException {
        return gson.fromJson(reader, RouteBookmark.class);
    }
}
