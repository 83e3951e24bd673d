/*
 * Deserializes one notification subscription from a JSON reader with the Gson that
 * AbstractGsonParser supplies, built by GsonFactory.
 */
package com.ua.zenvenix.internal.notifications.subscription;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.ua.zenvenix.internal.AbstractGsonParser;
import com.ua.zenvenix.net.json.GsonFactory;

import java.io.IOException;

/**
 * Reads one NotificationSubscription from JSON.
 */
public class NotificationSubscriptionJsonParser extends AbstractGsonParser<NotificationSubscription> {

    public NotificationSubscriptionJsonParser() {
        super(GsonFactory.newInstance());
    }

    @Override
    protected NotificationSubscription read(Gson gson, JsonReader reader) throws IOException {
        // Gson fills the fields by their serialized names, e.g. user_id into userId.
        return gson.fromJson(reader, NotificationSubscription.class);
    }
}
