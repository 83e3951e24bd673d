/*
 * Handles each intent delivered to the service on the IntentService worker thread. It first checks
 * that Google Play services is available, then asks GoogleCloudMessaging for the message type. For
 * a regular message with non-empty extras, it builds a GcmMessage and hands it to the subclass
 * through receivedMessage. Send-error and deleted types are only logged. Every path ends by
 * releasing the receiver's wake lock for this intent.
 */
package com.ua.zenvenix.internal.gcm.services;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.ua.zenvenix.UaLog;
import com.ua.zenvenix.internal.gcm.GcmMessage;
import com.ua.zenvenix.internal.gcm.receivers.GcmBroadcastReceiver;

public abstract class GcmIntentService extends IntentService {

    public GcmIntentService() {
        // IntentService uses this name for its worker thread.
        super("GcmIntentService");
    }

    /**
     * Declared final, so subclasses react to messages only through receivedMessage.
     */
    @Override
    protected final void onHandleIntent(Intent intent) {

        boolean playServicesUpToDate = true;
        GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
        int connectionResult = googleApiAvailability.isGooglePlayServicesAvailable(this);

        // Any result other than SUCCESS skips all message handling but still reaches the wake-lock
        // release below.
        if (connectionResult != ConnectionResult.SUCCESS) {
            playServicesUpToDate = false;
        }

        if (playServicesUpToDate) {
            Bundle extras = intent.getExtras();
            GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);
            String messageType = gcm.getMessageType(intent);
            // With null or empty extras nothing is dispatched or logged, whatever the message
            // type.
            if (extras != null && !extras.isEmpty()) {
                // has effect of unparcelling Bundle
                if (GoogleCloudMessaging.MESSAGE_TYPE_MESSAGE.equals(messageType)) {
                    UaLog.debug(extras.toString());
                    // A GcmMessage is built only for MESSAGE_TYPE_MESSAGE; unrecognised types fall
                    // through without a log line.
                    GcmMessage message = new GcmMessage.Builder(extras).build();
                    // Runs synchronously before the wake lock is released, so the device stays
                    // awake for as long as the subclass takes here.
                    receivedMessage(message);
                    UaLog.debug("GcmIntentService: Received message from GCM");
                } else if (GoogleCloudMessaging.MESSAGE_TYPE_SEND_ERROR.equals(messageType)) {
                    UaLog.debug("GcmIntentService: Received send error message from GCM");
                } else if (GoogleCloudMessaging.MESSAGE_TYPE_DELETED.equals(messageType)) {
                    UaLog.debug("GcmIntentService: Received deleted message from GCM");
                }
            }
        } else {
            UaLog.error("GcmIntentService: Google Play Services required! ConnectionResult=" + connectionResult);
        }

        // Release the wake lock provided by the WakefulBroadcastReceiver.
        GcmBroadcastReceiver.completeWakefulIntent(intent);
    }

    /**
     * Method called when a GCM message is received.
     */
    protected abstract void receivedMessage(GcmMessage message);
}
