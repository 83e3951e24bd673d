/*
 * Parses a page of the gear catalogue by asking Gson for a GearList, whose list key says where the
 * entries sit. Callers see the result only as an EntityList of Gear.
 */
package com.ua.zenvenix.gear;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.internal.AbstractGsonParser;
import com.ua.zenvenix.net.json.GsonFactory;

import java.io.IOException;

/**
 * Reads a page of the gear catalogue from JSON.
 */
public class GearListJsonParser extends AbstractGsonParser<EntityList<Gear>> {

    public GearListJsonParser() {
        super(GsonFactory.newInstance());
    }

    @Override
    protected EntityList<Gear> read(Gson gson, JsonReader reader) throws IOException {
        return gson.fromJson(reader, GearList.class);
    }
}
