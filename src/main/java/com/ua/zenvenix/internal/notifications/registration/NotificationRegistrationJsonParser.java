/*
 * Reads a single NotificationRegistration, not a list. It uses a Gson from GsonFactory and binds
 * JSON fields through the @SerializedName names on the entity.
 */
package com.ua.zenvenix.internal.notifications.registration;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.ua.zenvenix.internal.AbstractGsonParser;
import com.ua.zenvenix.net.json.GsonFactory;

import java.io.IOException;

/**
 * Reads one NotificationRegistration from JSON.
 */
public class NotificationRegistrationJsonParser extends AbstractGsonParser<NotificationRegistration> {

    public NotificationRegistrationJsonParser() {
        super(GsonFactory.newInstance());
    }

    @Override
    protected NotificationRegistration read(Gson gson, JsonReader reader) throws IOException {
        // Gson builds the object with its public no-arg constructor.
        return gson.fromJson(reader, NotificationRegistration.class);
    }
}
