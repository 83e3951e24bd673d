/*
 * Serializes a RouteBookmark to a stream: the AbstractGsonWriter base holds the GsonFactory Gson
 * and calls write with the output writer.
 */
package com.ua.zenvenix.route;

import com.google.gson.Gson;
import com.ua.zenvenix.internal.AbstractGsonWriter;
import com.ua.zenvenix.net.json.GsonFactory;

import java.io.IOException;
import java.io.OutputStreamWriter;

/**
 * Writes one route bookmark as JSON.
 */
public class RouteBookmarkJsonWriter extends AbstractGsonWriter<RouteBookmark> {

    public RouteBookmarkJsonWriter() {
        super(GsonFactory.newInstance());
    }

    @Override
    protected void write(RouteBookmark entity, Gson gson, OutputStreamWriter writer) throws IOException {
        // Passing the runtime class makes Gson write a subclass's fields too, not only
        // RouteBookmark's.
        gson.toJson(entity, entity.getClass(), writer);
    }
}
