/*
 * Sends a push broadcast on the action and category GCM uses for delivery and follows it to a
 * posted notification. The broadcast goes to the manifest's receiver, which starts a service. The
 * test finds that service's intent among the started services, runs GcmPushListenerService with it
 * by hand, and reads the title and text of the notification it posted.
 */
package com.velvadex.android.gcm;

import static org.junit.Assert.assertEquals;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.velvadex.android.testsupport.ShadowGoogleApiAvailability;
import com.velvadex.android.testsupport.StandInServersApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * A push as GCM delivers it, a broadcast to the app: the manifest's receiver hands it to the push
 * service, which posts its notification.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInServersApplication.class, shadows = ShadowGoogleApiAvailability.class)
public class GcmPushTest {

    @Test
    public void aPushBroadcastPostsItsNotification() {
        Context app = RuntimeEnvironment.getApplication();
        // Packaged and categorised with the app's own name, so it reaches the receiver declared in
        // the manifest.
        app.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE").setPackage(app.getPackageName())
                .addCategory(app.getPackageName()).putExtra("title", "New comment")
                .putExtra("message", "Sam commented on your run"));
        // Runs the main looper so the receiver handles the broadcast and starts its service.
        ShadowLooper.idleMainLooper();

        // The app's other services (e.g. the ads id lookup) may have started before it.
        Intent handedOver;
        // Started-service intents are taken off a queue; any intent without an explicit component
        // is discarded until one with a component appears.
        do {
            handedOver = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        } while (handedOver.getComponent() == null);
        assertEquals(GcmPushListenerService.class.getName(), handedOver.getComponent().getClassName());
        // Robolectric records started services without running them, so the service is built and
        // its intent handled directly with the intent it was given.
        Robolectric.buildIntentService(GcmPushListenerService.class, handedOver).create().handleIntent();

        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Takes the first posted notification; the push is expected to post exactly this one.
        Notification posted = Shadows.shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("New comment", Shadows.shadowOf(posted).getContentTitle());
        assertEquals("Sam commented on your run", Shadows.shadowOf(posted).getContentText());
    }
}
