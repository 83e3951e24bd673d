/*
 * Reads a JSON stream into UserStats with a Gson from GsonFactory; the stats and summary_stats
 * arrays become lists of Stats.
 */
package com.ua.zenvenix.user.stats;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.ua.zenvenix.internal.AbstractGsonParser;
import com.ua.zenvenix.net.json.GsonFactory;

import java.io.IOException;

/**
 * Reads one user's stats from JSON.
 */
public class UserStatsJsonParser extends AbstractGsonParser<UserStats> {

    public UserStatsJsonParser() {
        super(GsonFactory.newInstance());
    }

    @Override
    protected UserStats read(Gson gson, JsonReader reader) throws IOException {
        // UserStats is concrete, so Gson builds it directly.
        return gson.fromJson(reader, UserStats.class);
    }
}
