/*
 * Runs GcmIntentService under Robolectric to check which push intents reach receivedMessage and
 * that the wake lock taken by WakefulBroadcastReceiver is released each time. handOver starts the
 * service the way a wakeful broadcast would and captures the lock; each test then calls
 * onHandleIntent directly and inspects what RecordingGcmService kept. A shadow of
 * GoogleApiAvailability lets a test choose the Play services result. Its static field is shared
 * across tests, so setUp resets it to SUCCESS before each one.
 */
package com.ua.zenvenix.internal.gcm.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;
import android.support.v4.content.WakefulBroadcastReceiver;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.ua.zenvenix.internal.gcm.GcmMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPowerManager;

/**
 * A push message handed over under a wake lock reaches receivedMessage, and the wake lock is
 * released whatever happens to the message.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = GcmIntentServiceTest.ShadowGoogleApiAvailability.class,
        instrumentedPackages = "com.google.android.gms.common")
public class GcmIntentServiceTest {

    /** The Play services app's answer, which the test sets (Robolectric has no such app). */
    @Implements(GoogleApiAvailability.class)
    public static class ShadowGoogleApiAvailability {
        /**
         * Read on every availability check, so a change applies to the next message handled.
         */
        static int result = ConnectionResult.SUCCESS;

        @Implementation
        protected int isGooglePlayServicesAvailable(Context context) {
            return result;
        }
    }

    /** The app's side of the service: keeps the last message. */
    public static class RecordingGcmService extends GcmIntentService {
        /**
         * Stays null until a message reaches receivedMessage, which the negative test relies on.
         */
        GcmMessage received;

        @Override
        protected void receivedMessage(GcmMessage message) {
            received = message;
        }
    }

    /**
     * startWakefulService acquires a wake lock and records it in the intent before starting the
     * service; that record is what lets the service release the lock when it finishes.
     */
    private PowerManager.WakeLock handOver(Intent intent) {
        Context context = RuntimeEnvironment.getApplication();
        WakefulBroadcastReceiver.startWakefulService(context,
                intent.setComponent(new ComponentName(context, RecordingGcmService.class)));
        // Robolectric tracks the most recently created wake lock, which is the one just acquired.
        PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
        assertTrue(lock.isHeld());
        return lock;
    }

    @Before
    public void setUp() {
        ShadowGoogleApiAvailability.result = ConnectionResult.SUCCESS;
    }

    @Test
    public void messageIsDeliveredAndTheWakeLockReleased() {
        RecordingGcmService service = Robolectric.setupService(RecordingGcmService.class);
        // A RECEIVE intent with no message_type, carrying an alert extra.
        Intent intent = new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("alert", "New comment");
        PowerManager.WakeLock lock = handOver(intent);

        // Calling onHandleIntent directly runs the handling on the test thread, with no worker
        // thread to wait for.
        service.onHandleIntent(intent);

        assertEquals("New comment", service.received.getExtras().getString("alert"));
        assertFalse(lock.isHeld());
    }

    @Test
    public void otherTypesAndMissingPlayServicesDeliverNothing() {
        RecordingGcmService service = Robolectric.setupService(RecordingGcmService.class);
        // A deleted_messages type must not reach receivedMessage, yet its lock must still be
        // released.
        Intent deleted = new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("message_type", "deleted_messages");
        PowerManager.WakeLock deletedLock = handOver(deleted);
        service.onHandleIntent(deleted);
        assertNull(service.received);
        assertFalse(deletedLock.isHeld());

        // With Play services reporting that an update is required, even an ordinary alert is not
        // delivered, and the lock is still released.
        ShadowGoogleApiAvailability.result = ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED;
        Intent message = new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("alert", "hi");
        PowerManager.WakeLock lock = handOver(message);
        service.onHandleIntent(message);
        assertNull(service.received);
        assertFalse(lock.isHeld());
    }
}
