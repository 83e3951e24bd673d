/*
 * Serializes a single UserGear to JSON. It uses the gear-specific Gson from GsonFactory, which the
 * constructor hands to the parent writer class.
 */
package com.ua.zenvenix.gear.user;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ua.zenvenix.internal.AbstractGsonWriter;
import com.ua.zenvenix.net.json.GsonFactory;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.lang.reflect.Type;

public class UserGearJsonWriter extends AbstractGsonWriter<UserGear> {

    public UserGearJsonWriter() {
        super(GsonFactory.newGearInstance());
    }

    @Override
    protected void write(UserGear entity, Gson gson, OutputStreamWriter writer) throws IOException {
        // Passing the explicit UserGear type makes Gson serialize by that declared type rather
        // than by the runtime class of entity.
        Type type = new TypeToken<UserGear>(){}.getType();
        gson.toJson(entity, type, writer);
    }
}
