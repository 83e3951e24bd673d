package com.ua.zenvenix.internal.provision;

import com.google.gson.Gson;
import com.ua.zenvenix.internal.AbstractGsonWriter;
import com.ua.zenvenix.net.json.GsonFactory;

import java.io.IOException;
import java.io.OutputStreamWriter;

/**
 * Writes a Provision as JSON, with the fields of its runtime class.
 */
public class ProvisionJsonWriter extends AbstractGsonWriter<Provision> {

    public ProvisionJsonWriter() {
        super(GsonFactory.newInstance());
    }

    @Override
    protected void write(Provision entity, Gson gson, OutputStreamWriter writer) throws IOException {
        gson.toJson(entity, entity.getClass(), writer);
    }
}
