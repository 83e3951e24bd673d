/*
 * Turns a JSON body into one BrandChallenge using the SDK's shared Gson setup.
 */
package com.ua.zenvenix.internal.brandchallenge;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.ua.zenvenix.internal.AbstractGsonParser;
import com.ua.zenvenix.net.json.GsonFactory;

import java.io.IOException;

/**
 * Reads one BrandChallenge from JSON.
 */
public class BrandChallengeJsonParser extends AbstractGsonParser<BrandChallenge> {

    public BrandChallengeJsonParser() {
        super(GsonFactory.newInstance());
    }

    @Override
    protected BrandChallenge read(Gson gson, JsonReader reader) throws IOException {
        // Gson binds the JSON fields to BrandChallenge's fields through their SerializedName keys
        // and skips keys it has no field for.
        return gson.fromJson(reader, BrandChallenge.class);
    }
}
