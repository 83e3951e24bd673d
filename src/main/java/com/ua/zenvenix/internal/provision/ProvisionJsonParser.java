/*
 * Turns a JSON stream into one Provision by handing the reader from AbstractGsonParser to a Gson
 * built by GsonFactory, with Provision as the target class.
 */
package com.ua.zenvenix.internal.provision;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.ua.zenvenix.internal.AbstractGsonParser;
import com.ua.zenvenix.net.json.GsonFactory;

import java.io.IOException;

/**
 * Reads one Provision from JSON.
 */
public class ProvisionJsonParser extends AbstractGsonParser<Provision> {

    public ProvisionJsonParser() {
        super(GsonFactory.newInstance());
    }

    @Override
    protected Provision read(Gson gson, JsonReader reader) throws IOException {
        return gson.fromJson(reader, Provision.class);
    }
}
