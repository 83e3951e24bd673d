/*
 * Turns the JSON of one page of promotional preferences into a PromotionalList, typed as an
 * EntityList, using the GsonFactory Gson handed to AbstractGsonParser.
 */
package com.ua.zenvenix.internal.promotional;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.internal.AbstractGsonParser;
import com.ua.zenvenix.net.json.GsonFactory;

import java.io.IOException;

/**
 * Reads one page of Promotional entities from JSON into a PromotionalList.
 */
public class PromotionalListJsonParser extends AbstractGsonParser<EntityList<Promotional>> {

    public PromotionalListJsonParser() {
        super(GsonFactory.newInstance());
    }

    @Override
    protected EntityList<Promotional> read(Gson gson, JsonReader reader) throws IOException {
        // The concrete class gives Gson a type it can construct.
        return gson.fromJson(reader, PromotionalList.class);
    }
}
