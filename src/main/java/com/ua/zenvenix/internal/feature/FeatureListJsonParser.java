/*
 * Parses a JSON page of features with a Gson from GsonFactory. It asks Gson for a FeatureList, so
 * the result is that concrete list class.
 */
package com.ua.zenvenix.internal.feature;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.internal.AbstractGsonParser;
import com.ua.zenvenix.net.json.GsonFactory;

import java.io.IOException;

/**
 * Reads one page of features from JSON into a FeatureList.
 */
public class FeatureListJsonParser extends AbstractGsonParser<EntityList<Feature>> {

    public FeatureListJsonParser() {
        // The Gson is created once per parser and handed to AbstractGsonParser.
        super(GsonFactory.newInstance());
    }

    @Override
    protected EntityList<Feature> read(Gson gson, JsonReader reader) throws IOException {
        return gson.fromJson(reader, FeatureList.class);
    }
}
