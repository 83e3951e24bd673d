/*
 * Stand-in for the cloud messaging library (not served by any registry): GoogleCloudMessaging.
 * Plain stand-in: reads the type of a message broadcast the app received, and hands out a push
 * token for a sender (a new random one, kept until unregister).
 */
package com.google.android.gms.gcm;

import android.content.Context;
import android.content.Intent;

import java.io.IOException;
import java.util.UUID;

/**
 * Cloud messaging client. A received message intent carries its type in the "message_type" extra;
 * a plain message carries none.
 */
public class GoogleCloudMessaging {

    /** Type of a plain message. */
    public static final String MESSAGE_TYPE_MESSAGE = "gcm";

    /** Type of a report that an upstream send failed. */
    public static final String MESSAGE_TYPE_SEND_ERROR = "send_error";

    /** Type of a report that the server dropped pending messages. */
    public static final String MESSAGE_TYPE_DELETED = "deleted_messages";

    private static final String EXTRA_MESSAGE_TYPE = "message_type";

    private static GoogleCloudMessaging instance;

    private String registrationId;

    private GoogleCloudMessaging() {
    }

    /** Returns the process's client. */
    public static synchronized GoogleCloudMessaging getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleCloudMessaging();
        }
        return instance;
    }

    /** Returns the type of a received message intent: its "message_type" extra, else MESSAGE_TYPE_MESSAGE. */
    public String getMessageType(Intent intent) {
        String type = intent.getStringExtra(EXTRA_MESSAGE_TYPE);
        return type != null ? type : MESSAGE_TYPE_MESSAGE;
    }

    /** Returns this device's push token for the senders; the same one until unregister. */
    public synchronized String register(String... senderIds) throws IOException {
        if (senderIds == null || senderIds.length == 0) {
            throw new IllegalArgumentException("no sender id");
        }
        if (registrationId == null) {
            registrationId = UUID.randomUUID().toString();
        }
        return registrationId;
    }

    /** Drops this device's push token; the next register hands out a new one. */
    public synchronized void unregister() throws IOException {
        registrationId = null;
    }
}
