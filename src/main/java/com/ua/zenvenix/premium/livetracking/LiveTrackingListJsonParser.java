/*
 * Turns a JSON page of live trackings into a LiveTrackingList, using a Gson instance from
 * GsonFactory. LiveTrackingService takes it as its list parser.
 */
package com.ua.zenvenix.premium.livetracking;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.internal.AbstractGsonParser;
import com.ua.zenvenix.net.json.GsonFactory;

import java.io.IOException;

/**
 * Reads a page of live trackings from JSON.
 */
public class LiveTrackingListJsonParser extends AbstractGsonParser<EntityList<LiveTracking>> {

    public LiveTrackingListJsonParser() {
        super(GsonFactory.newInstance());
    }

    @Override
    protected EntityList<LiveTracking> read(Gson gson, JsonReader reader) throws IOException {
        // Gson builds the concrete LiveTrackingList, so callers get a Parcelable page even though
        // they see it as an EntityList.
        return gson.fromJson(reader, LiveTrackingList.class);
    }
}
