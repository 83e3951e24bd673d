/*
 * Turns a JSON page into a DeviceFirmwareVersionList, so callers get an EntityList whose runtime
 * type is that list class.
 */
package com.ua.zenvenix.internal.devicefirmware;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.internal.AbstractGsonParser;
import com.ua.zenvenix.net.json.GsonFactory;

import java.io.IOException;

/**
 * Reads one page of DeviceFirmwareVersion entities from JSON into a DeviceFirmwareVersionList.
 */
public class DeviceFirmwareVersionListJsonParser extends AbstractGsonParser<EntityList<DeviceFirmwareVersion>> {

    public DeviceFirmwareVersionListJsonParser() {
        // The Gson comes from GsonFactory.newInstance() at construction and is handed to the base
        // parser.
        super(GsonFactory.newInstance());
    }

    @Override
    protected EntityList<DeviceFirmwareVersion> read(Gson gson, JsonReader reader) throws IOException {
        return gson.fromJson(reader, DeviceFirmwareVersionList.class);
    }
}
