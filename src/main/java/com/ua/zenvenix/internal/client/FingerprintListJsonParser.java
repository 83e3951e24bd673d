/*
 * Turns a JSON page body into an EntityList of fingerprints using the SDK's shared Gson setup.
 */
package com.ua.zenvenix.internal.client;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.internal.AbstractGsonParser;
import com.ua.zenvenix.net.json.GsonFactory;

import java.io.IOException;

/**
 * Reads one page of Fingerprint entities from JSON into a FingerprintList.
 */
public class FingerprintListJsonParser extends AbstractGsonParser<EntityList<Fingerprint>> {

    public FingerprintListJsonParser() {
        super(GsonFactory.newInstance());
    }

    @Override
    protected EntityList<Fingerprint> read(Gson gson, JsonReader reader) throws IOException {
        // Names the concrete FingerprintList so Gson has a class to build, then returns it as an
        // EntityList.
        return gson.fromJson(reader, FingerprintList.class);
    }
}
