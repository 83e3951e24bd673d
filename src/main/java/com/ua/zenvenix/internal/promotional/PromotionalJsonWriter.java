package com.ua.zenvenix.internal.promotional;

import com.google.gson.Gson;
import com.ua.zenvenix.internal.AbstractGsonWriter;
import com.ua.zenvenix.net.json.GsonFactory;

import java.io.IOException;
import java.io.OutputStreamWriter;

/**
 * Writes a Promotional as JSON, with the fields of its runtime class.
 */
public class PromotionalJsonWriter extends AbstractGsonWriter<Promotional> {

    public PromotionalJsonWriter() {
        super(GsonFactory.newInstance());
    }

    @Override
    protected void write(Promotional entity, Gson gson, OutputStreamWriter writer) throws IOException {
        gson.toJson(entity, entity.getClass(), writer);
    }
}
