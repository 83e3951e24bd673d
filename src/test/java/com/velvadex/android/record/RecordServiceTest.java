/*
 * Checks that RecordService enters the foreground with a notification posted for the record
 * notification id and leaves the foreground when a null notification arrives for that id. The
 * service instance is built by hand, given a fresh EventBus and registered on it. Robolectric's
 * ShadowService then reports the foreground calls the service made.
 */
package com.velvadex.android.record;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;

import com.velvadex.android.R;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.event.EventBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowService;

/**
 * RecordService keeps the recording in the foreground with the notification RecordNotificationManager
 * posts, and leaves the foreground when the notification is removed.
 */
@RunWith(RobolectricTestRunner.class)
public class RecordServiceTest {

    @Test
    public void showsThePostedNotificationInTheForeground() {
        // Initializes the logger with the test application before the service does any work.
        MmfLogger.init(RuntimeEnvironment.getApplication());
        // get() returns the instance without running lifecycle callbacks such as onCreate, so the
        // bus is assigned and registered by hand below.
        RecordService service = Robolectric.buildService(RecordService.class).get();
        EventBus eventBus = new EventBus();
        service.eventBus = eventBus;
        // Without this registration the posts below would reach no subscriber, and no foreground
        // call would be recorded.
        eventBus.register(service);
        Notification notification = new Notification.Builder(RuntimeEnvironment.getApplication(), "record")
                .setSmallIcon(R.drawable.common_ic_notification).build();

        // A notification paired with the record notification id is expected to put the service in
        // the foreground under that same id.
        eventBus.post(new RequestNotificationUpdateEvent(RecordNotificationManager.RECORD_NOTIFICATION_ID, notification));
        ShadowService shadow = shadowOf(service);
        assertEquals(RecordNotificationManager.RECORD_NOTIFICATION_ID, shadow.getLastForegroundNotificationId());
        assertTrue(shadow.isLastForegroundNotificationAttached());

        // The same id with a null notification is the signal to leave the foreground.
        eventBus.post(new RequestNotificationUpdateEvent(RecordNotificationManager.RECORD_NOTIFICATION_ID, null));
        assertTrue(shadow.isForegroundStopped());
    }
}
