/*
 * Turns the JSON of one page of notification registrations into a NotificationRegistrationList,
 * typed to callers as an EntityList. The Gson from GsonFactory goes to AbstractGsonParser, which
 * hands it to read.
 */
package com.ua.zenvenix.internal.notifications.registration;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.internal.AbstractGsonParser;
import com.ua.zenvenix.net.json.GsonFactory;

import java.io.IOException;

/**
 * Reads one page of NotificationRegistration entities from JSON into a NotificationRegistrationList.
 */
public class NotificationRegistrationPageJsonParser extends AbstractGsonParser<EntityList<NotificationRegistration>> {

    public NotificationRegistrationPageJsonParser() {
        super(GsonFactory.newInstance());
    }

    @Override
    protected EntityList<NotificationRegistration> read(Gson gson, JsonReader reader) throws IOException {
        // Names the concrete list class so Gson has a type it can build.
        return gson.fromJson(reader, NotificationRegistrationList.class);
    }
}
