/*
 * Serializes a NotificationRegistration to the stream with a Gson from GsonFactory, naming fields
 * by the entity's @SerializedName annotations.
 */
package com.ua.zenvenix.internal.notifications.registration;

import com.google.gson.Gson;
import com.ua.zenvenix.internal.AbstractGsonWriter;
import com.ua.zenvenix.net.json.GsonFactory;

import java.io.IOException;
import java.io.OutputStreamWriter;

/**
 * Writes a NotificationRegistration as JSON, with the fields of its runtime class.
 */
public class NotificationRegistrationJsonWriter extends AbstractGsonWriter<NotificationRegistration> {

    public NotificationRegistrationJsonWriter() {
        super(GsonFactory.newInstance());
    }

    @Override
    protected void write(NotificationRegistration entity, Gson gson, OutputStreamWriter writer) throws IOException {
        // entity.getClass() makes Gson use the runtime class, so a subclass's own fields are
        // written too; a null entity throws here.
        gson.toJson(entity, entity.getClass(), writer);
    }
}
