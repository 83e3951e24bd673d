/*
 * Stand-in for the cloud messaging library (not served by any registry): GoogleCloudMessaging.
 * Plain stand-in: reads the type of a message broadcast the app received.
 */
package com.google.android.gms.gcm;

import android.content.Context;
import android.content.Intent;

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
}
