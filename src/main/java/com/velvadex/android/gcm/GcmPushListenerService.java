/*
 * Shows push messages as notifications and asks for an inbox sync. Injection happens in onCreate,
 * before any message is handled, so featureChecker and eventBus are set by the time
 * receivedMessage runs. receivedMessage reads the extras and hands text and title to
 * showNotification. It then posts the sync event whether or not a notification was shown.
 */
package com.velvadex.android.gcm;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.velvadex.android.R;
import com.velvadex.android.checker.FeatureChecker;
import com.velvadex.android.config.Injector;
import com.velvadex.android.event.EventBus;
import com.velvadex.android.sync.MmfEnqueueSyncEvent;
import com.ua.zenvenix.internal.gcm.GcmMessage;
import com.ua.zenvenix.internal.gcm.services.GcmIntentService;

import javax.inject.Inject;

/**
 * Handles the push messages GcmBroadcastReceiver hands on: a message with text is shown as a
 * notification that opens the app, and while the notification inbox is on, the inbox is synced so
 * the new item shows.
 */
public class GcmPushListenerService extends GcmIntentService {

    static final String EXTRA_TITLE = "title";
    static final String EXTRA_MESSAGE = "message";
    static final String CHANNEL_ID = "push";
    /**
     * One fixed id for every push, so a new message replaces the notification still showing
     * instead of stacking beside it.
     */
    private static final int NOTIFICATION_ID = 64300;

    @Inject
    FeatureChecker featureChecker;

    @Inject
    EventBus eventBus;

    @Override
    public void onCreate() {
        super.onCreate();
        ((Injector) getApplicationContext()).getObjectGraph().inject(this);
    }

    @Override
    protected void receivedMessage(GcmMessage message) {
        String text = message.getExtras().getString(EXTRA_MESSAGE);
        // A message without text shows nothing but can still start the inbox sync below.
        if (!TextUtils.isEmpty(text)) {
            String title = message.getExtras().getString(EXTRA_TITLE);
            // A missing or empty title falls back to the app name.
            showNotification(TextUtils.isEmpty(title) ? getString(R.string.app_name) : title, text);
        }
        if (featureChecker.hasNotificationInboxFeature()) {
            eventBus.postAsync(new MmfEnqueueSyncEvent());
        }
    }

    private void showNotification(String title, String text) {
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // From API 26 a notification posted to CHANNEL_ID needs that channel to exist first;
        // creating it again with the same id does not add a second channel.
        if (Build.VERSION.SDK_INT >= 26) {
            notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
        Intent launch = getPackageManager().getLaunchIntentForPackage(getPackageName());
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.common_ic_notification)
                .setContentTitle(title)
                .setContentText(text)
                .setAutoCancel(true);
        // Without a launch intent the notification is still posted, but with no tap action.
        if (launch != null) {
            builder.setContentIntent(PendingIntent.getActivity(this, 0, launch,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        }
        notificationManager.notify(NOTIFICATION_ID, builder.build());
    }
}
