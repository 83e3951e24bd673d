/*
 * Deserializes a list of UserGear items from JSON into an EntityList. It uses the same gear Gson
 * from GsonFactory as the single-item parser.
 */
package com.ua.zenvenix.gear.user;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.internal.AbstractGsonParser;
import com.ua.zenvenix.net.json.GsonFactory;

import java.io.IOException;
import java.lang.reflect.Type;

public class UserGearListJsonParser extends AbstractGsonParser<EntityList<UserGear>> {

    public UserGearListJsonParser() {
        super(GsonFactory.newGearInstance());
    }

    @Override
    protected EntityList<UserGear> read(Gson gson, JsonReader reader) throws IOException {
        // The token names the concrete UserGearList class, so Gson builds that class; the result
        // is returned as the EntityList<UserGear> the signature declares.
        Type type = new TypeToken<UserGearList>(){}.getType();
        return gson.fromJson(reader, type);
    }
}
