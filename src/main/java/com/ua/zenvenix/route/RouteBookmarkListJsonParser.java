/*
 * Parses a list response into a page of bookmarks for the AbstractGsonParser base.
 */
package com.ua.zenvenix.route;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.internal.AbstractGsonParser;
import com.ua.zenvenix.net.json.GsonFactory;

import java.io.IOException;

/**
 * Reads a page of route bookmarks from JSON.
 */
public class RouteBookmarkListJsonParser extends AbstractGsonParser<EntityList<RouteBookmark>> {

    public RouteBookmarkListJsonParser() {
        super(GsonFactory.newInstance());
    }

    @Override
    protected EntityList<RouteBookmark> read(Gson gson, JsonReader reader) throws IOException {
        // Gson needs the concrete RouteBookmarkList to know which class to build; callers receive
        // it through the EntityList interface.
        return gson.fromJson(reader, RouteBookmarkList.class);
    }
}
