/*
 * Serializes a notification subscription to JSON on the given writer with the Gson built by
 * GsonFactory; it is the counterpart of NotificationSubscriptionJsonParser.
 */
package com.ua.zenvenix.internal.notifications.subscription;

import com.google.gson.Gson;
import com.ua.zenvenix.internal.AbstractGsonWriter;
import com.ua.zenvenix.net.json.GsonFactory;

import java.io.IOException;
import java.io.OutputStreamWriter;

/**
 * Writes a NotificationSubscription as JSON, with the fields of its runtime class.
 */
public class NotificationSubscriptionJsonWriter extends AbstractGsonWriter<NotificationSubscription> {

    public NotificationSubscriptionJsonWriter() {
        super(GsonFactory.newInstance());
    }

    @Override
    protected void write(NotificationSubscription entity, Gson gson, OutputStreamWriter writer) throws IOException {
        // Passing the runtime class rather than the declared type makes Gson write fields a
        // subclass adds.
        gson.toJson(entity, entity.getClass(), writer);
    }
}
