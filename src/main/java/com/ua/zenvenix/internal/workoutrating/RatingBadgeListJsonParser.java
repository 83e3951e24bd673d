/*
 * Reads a JSON page of badges with Gson into the concrete RatingBadgeList and returns it as the
 * generic EntityList that the list parser type asks for.
 */
package com.ua.zenvenix.internal.workoutrating;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.internal.AbstractGsonParser;
import com.ua.zenvenix.net.json.GsonFactory;

import java.io.IOException;

/**
 * Reads one page of RatingBadge entities from JSON into a RatingBadgeList.
 */
public class RatingBadgeListJsonParser extends AbstractGsonParser<EntityList<RatingBadge>> {

    public RatingBadgeListJsonParser() {
        super(GsonFactory.newInstance());
    }

    @Override
    protected EntityList<RatingBadge> read(Gson gson, JsonReader reader) throws IOException {
        // Gson builds the concrete RatingBadgeList named here; callers see it only as an
        // EntityList.
        return gson.fromJson(reader, RatingBadgeList.class);
    }
}
