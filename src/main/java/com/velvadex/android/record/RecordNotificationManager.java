/*
 * Keeps an ongoing notification in step with a workout being recorded. onStartWorkout or reconnect
 * subscribe the instance to the event bus and build the notification at once. From then on every
 * duration, pause or resume event rebuilds it from the record timer and stored user totals, and
 * posts it on the bus as a RequestNotificationUpdateEvent under one fixed id. onStopWorkout
 * unsubscribes and posts that id with a null notification. If building the custom-layout
 * notification throws, a plain text notification is posted instead.
 */
package com.velvadex.android.record;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.velvadex.android.R;
import com.velvadex.android.activity.core.HostActivity;
import com.velvadex.android.activity.format.DistanceFormat;
import com.velvadex.android.activity.format.DurationFormat;
import com.velvadex.android.commands.deeplink.DeepLinkLocation;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.common.RecordTimer;
import com.velvadex.android.config.qualifier.ForApplication;
import com.velvadex.android.event.EventBus;
import com.velvadex.android.event.type.DurationEvent;
import com.velvadex.android.event.type.RecordPausedEvent;
import com.velvadex.android.event.type.RecordResumedEvent;
import com.velvadex.android.notification.NotificationActionBroadcastReceiver;
import com.velvadex.android.storage.UserInfo;
import com.squareup.otto.Subscribe;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class RecordNotificationManager {
    private static final String TAG = RecordNotificationManager.class.getSimpleName();
    /**
     * Every post and cancel uses this id, so each rebuild replaces the same notification instead
     * of adding another.
     */
    public static final int RECORD_NOTIFICATION_ID = 43521;
    private static final String DEEPLINK_RECORD_URL = DeepLinkLocation.DeeplinkPrefix + "record";
    private static final Uri URI_RECORD = Uri.parse(DEEPLINK_RECORD_URL);

    @ForApplication
    @Inject
    Context context;

    @Inject
    DistanceFormat distanceFormat;

    @Inject
    NotificationManager nativeNotificationManager;

    @Inject
    RecordTimer recordTimer;

    @Inject
    EventBus eventBus;

    @Inject
    DurationFormat durationFormat;

    /**
     * Mirrors whether this instance is subscribed to the bus, so install and uninstall can be
     * called in any order without unbalanced register or unregister calls.
     */
    boolean isEventBusRegistered;


    public RecordNotificationManager() {

    }

    public void onStartWorkout() {
        install();
        updateNotification();
    }

    /**
     * Does the same as onStartWorkout; repeated calls keep a single subscription because install
     * unsubscribes first.
     */
    public void reconnect() {
        install();
        updateNotification();
    }

    public void onStopWorkout() {
        uninstall();
        // Unsubscribing before the null post means later duration events reach no handler here and
        // cannot post a fresh notification after the stop.
        eventBus.post(new RequestNotificationUpdateEvent(RECORD_NOTIFICATION_ID, null));
    }

    public void clearOrphanedNotification() {
        // Cancels through the system NotificationManager directly, bypassing the bus and leaving
        // the subscription flag unchanged.
        nativeNotificationManager.cancel(RECORD_NOTIFICATION_ID);
    }

    private void install() {
        // TODO: always unregister first?
        uninstall();

        // After uninstall the flag is always false, so this branch always runs; the check only
        // keeps the flag and the real subscription in step.
        if (!isEventBusRegistered) {
            eventBus.register(this);
            isEventBusRegistered = true;
        }
    }

    private void uninstall() {
        if (isEventBusRegistered) {
            eventBus.unregister(this);
            isEventBusRegistered = false;
        }
    }

    // rebuilds the ongoing record notification with the current duration, distance and pause state
    private void updateNotification() {
        try {
            // Creates an Intent for the Activity
            Intent notificationIntent = new Intent(context, HostActivity.class);
            notificationIntent.setData(URI_RECORD);
            // Request code 0 with FLAG_UPDATE_CURRENT makes every rebuild reuse the same
            // PendingIntent and update it, rather than create a new one per tick.
            PendingIntent contentIntent = PendingIntent.getActivity(context, 0, notificationIntent,  PendingIntent.FLAG_UPDATE_CURRENT);

            // create a pending intents to handle taps
            Intent pauseResumeIntent = new Intent(context, NotificationActionBroadcastReceiver.class);
            pauseResumeIntent.setAction("pause_resume_workout");
            PendingIntent pauseResumePendingIntent = PendingIntent.getBroadcast(context, 0, pauseResumeIntent, 0);

            // create ticker text
            CharSequence tickerText = context.getText(R.string.app_name) + " " + context.getText(R.string.workoutStarted);

            // Build the notification
            RemoteViews contentView = new RemoteViews(context.getPackageName(), R.layout.notification_normal);
            contentView.setImageViewResource(R.id.image, R.drawable.workout_icon);
            // Integer division truncates to whole seconds, for example 125,400 ms becomes 125 s
            // before formatting.
            contentView.setTextViewText(R.id.durationText, durationFormat.formatShort((int) (recordTimer.getTotalMsec() / 1000L)));
            contentView.setTextViewText(R.id.distanceText, distanceFormat.formatLong(UserInfo.getUserInfoDataFloat("totalDistanceMeters"), false));
            contentView.setOnClickPendingIntent(R.id.pauseResumeImage, pauseResumePendingIntent);
            // The icon shows the action a tap will take: play while paused, pause while running.
            if (recordTimer.isPaused()) {
                contentView.setImageViewResource(R.id.pauseResumeImage, android.R.drawable.ic_media_play);
            } else {
                contentView.setImageViewResource(R.id.pauseResumeImage, android.R.drawable.ic_media_pause);
            }


            // Ongoing keeps the notification from being swiped away, and only-alert-once stops the
            // frequent duration rebuilds from alerting again; setWhen stamps it with the stored
            // workout start time.
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                    .setSmallIcon(R.drawable.common_ic_notification)
                    .setContent(contentView)
                    .setTicker(tickerText)
                    .setOngoing(true)
                    .setOnlyAlertOnce(true)
                    .setPriority(Notification.PRIORITY_MAX)
                    .setContentIntent(contentIntent)
                    .setWhen(UserInfo.getUserInfoDataLong("actualStartTimeMsec"));

            Notification notification;

            // From Jelly Bean on, the same RemoteViews also serves as the expanded view; below
            // that, only the collapsed contentView is set.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                builder.setStyle(new NotificationCompat.BigTextStyle());
                notification = builder.build();
                notification.bigContentView = contentView;
            } else {
                notification = builder.build();
                notification.contentView = contentView;
            }

            eventBus.post(new RequestNotificationUpdateEvent(RECORD_NOTIFICATION_ID, notification));
        } catch (Exception e) {
            // Any failure in the rich build is logged and replaced by the plain text version, so
            // duration and distance still show.
            MmfLogger.error("RecordNotificationManager unable to update notification", e);

            fallbackNotification();
        }
    }

    /**
     * Builds a plain title-and-text notification with no ongoing flag, tap intents or pause
     * button. A failure here is only logged, so nothing is posted for that update.
     */
    private void fallbackNotification() {
        try {
            // create ticker text
            CharSequence tickerText = context.getText(R.string.app_name) + " " + context.getText(R.string.workoutStarted);

            String duration = String.format("%s %s", context.getString(R.string.notificationTime),
                    durationFormat.formatShort((int) (recordTimer.getTotalMsec() / 1000L)));

            String distance = String.format("%s %s", context.getString(R.string.notificationDistance),
                    distanceFormat.formatLong(UserInfo.getUserInfoDataFloat("totalDistanceMeters"), false));

            String content = String.format("%s\n%s", duration, distance);

            // set up notification builder
            Notification notification = new NotificationCompat.Builder(context)
                    .setSmallIcon(R.drawable.common_ic_notification)
                    .setContentTitle(tickerText)
                    .setContentText(content)
                    .build();

            eventBus.post(new RequestNotificationUpdateEvent(RECORD_NOTIFICATION_ID, notification));
        } catch (Exception e) {
            MmfLogger.error("RecordNotificationManager unable to update notification during fallbackNotification", e);
        }
    }

    /**
     * Bus handlers, called only while install has registered this instance; each event rebuilds
     * the whole notification from current state and ignores the event's contents.
     */
    @Subscribe
    public void onDurationEvent(DurationEvent event) {
        updateNotification();
    }

    @Subscribe
    public void onRecordPausedEvent(RecordPausedEvent event){
        updateNotification();
    }

    @Subscribe
    public void onRecordResumedEvent(RecordResumedEvent event){
        updateNotification();
    }
}
