/*
 * Turns a JSON body into one Fingerprint using the SDK's shared Gson setup.
 */
package com.ua.zenvenix.internal.client;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.ua.zenvenix.internal.AbstractGsonParser;
import com.ua.zenvenix.net.json.GsonFactory;

import java.io.IOException;

/**
 * Reads one Fingerprint from JSON.
 */
public class FingerprintJsonParser extends AbstractGsonParser<Fingerprint> {

    public FingerprintJsonParser() {
        super(GsonFactory.newInstance());
    }

    @Override
    protected Fingerprint read(Gson gson, JsonReader reader) throws IOException {
        // Gson fills fingerprint, platform and created_datetime by their SerializedName keys; the
        // date is read by whatever date handling that Gson setup has.
        return gson.fromJson(reader, Fingerprint.class);
    }
}
