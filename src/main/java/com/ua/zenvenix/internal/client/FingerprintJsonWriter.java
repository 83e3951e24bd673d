package com.ua.zenvenix.internal.client;

import com.google.gson.Gson;
import com.ua.zenvenix.internal.AbstractGsonWriter;
import com.ua.zenvenix.net.json.GsonFactory;

import java.io.IOException;
import java.io.OutputStreamWriter;

/**
 * Writes a Fingerprint as JSON, with the fields of its runtime class.
 */
public class FingerprintJsonWriter extends AbstractGsonWriter<Fingerprint> {

    public FingerprintJsonWriter() {
        super(GsonFactory.newInstance());
    }

    @Override
    protected void write(Fingerprint entity, Gson gson, OutputStreamWriter writer) throws IOException {
        gson.toJson(entity, entity.getClass(), writer);
    }
}
