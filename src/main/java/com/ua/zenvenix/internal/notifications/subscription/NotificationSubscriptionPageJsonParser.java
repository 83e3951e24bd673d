/*
 * Turns the JSON of one page of notification subscriptions into a NotificationSubscriptionList,
 * returned as an EntityList. The Gson from GsonFactory goes to AbstractGsonParser, which hands it
 * to read.
 */
package com.ua.zenvenix.internal.notifications.subscription;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.internal.AbstractGsonParser;
import com.ua.zenvenix.net.json.GsonFactory;

import java.io.IOException;

/**
 * Reads one page of NotificationSubscription entities from JSON into a NotificationSubscriptionList.
 */
public class NotificationSubscriptionPageJsonParser extends AbstractGsonParser<EntityList<NotificationSubscription>> {

    public NotificationSubscriptionPageJsonParser() {
        super(GsonFactory.newInstance());
    }

    @Override
    protected EntityList<NotificationSubscription> read(Gson gson, JsonReader reader) throws IOException {
        // Names the concrete list class so Gson has a type it can build.
        return gson.fromJson(reader, NotificationSubscriptionList.class);
    }
}
