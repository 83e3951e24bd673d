/*
 * Deserializes a single UserGear from JSON. It uses the gear-specific Gson from GsonFactory, which
 * the constructor hands to the parent parser.
 */
package com.ua.zenvenix.gear.user;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.ua.zenvenix.internal.AbstractGsonParser;
import com.ua.zenvenix.net.json.GsonFactory;

import java.io.IOException;
import java.lang.reflect.Type;

public class UserGearJsonParser extends AbstractGsonParser<UserGear> {

    public UserGearJsonParser() {
        super(GsonFactory.newGearInstance());
    }

    @Override
    protected UserGear read(Gson gson, JsonReader reader) throws IOException {
        // The TypeToken yields the UserGear type that Gson builds from the reader.
        Type type = new TypeToken<UserGear>(){}.getType();
        return gson.fromJson(reader, type);
    }
}
