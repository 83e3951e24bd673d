/*
 * Turns a JSON page body into an EntityList of brand challenges using the SDK's shared Gson setup.
 */
package com.ua.zenvenix.internal.brandchallenge;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.internal.AbstractGsonParser;
import com.ua.zenvenix.net.json.GsonFactory;

import java.io.IOException;

/**
 * Reads one page of BrandChallenge entities from JSON into a BrandChallengeList.
 */
public class BrandChallengeListJsonParser extends AbstractGsonParser<EntityList<BrandChallenge>> {

    public BrandChallengeListJsonParser() {
        super(GsonFactory.newInstance());
    }

    @Override
    protected EntityList<BrandChallenge> read(Gson gson, JsonReader reader) throws IOException {
        // Names the concrete BrandChallengeList so Gson has a class it can build; the result is
        // returned as its EntityList supertype.
        return gson.fromJson(reader, BrandChallengeList.class);
    }
}
