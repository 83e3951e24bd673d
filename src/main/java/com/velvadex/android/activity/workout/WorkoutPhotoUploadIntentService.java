package com.velvadex.android.activity.workout;

import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;

import com.velvadex.android.R;
import com.velvadex.android.activity.PhotoUploadIntentService;
import com.velvadex.android.common.MmfLogger;
import com.ua.zenvenix.Entity;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.workout.Workout;

import java.io.IOException;

/**
 * Uploads a photo taken with a workout once the workout is saved on the server. Started with the
 * saved workout ("workout") and the photo ("uri"); a failed upload leaves a notification whose
 * tap starts the upload again.
 */
public class WorkoutPhotoUploadIntentService extends PhotoUploadIntentService {

    public static final String WORKOUT = "workout";
    private static final String NOTIFICATION_ID = "notificationId";

    public WorkoutPhotoUploadIntentService() {
        super("WorkoutPhotoUploadIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Workout workout = intent.getParcelableExtra(WORKOUT);
        Uri uri = intent.getParcelableExtra(URI);
        if (workout != null && uri != null) {
            // A retry clears the failure notice it was started from.
            notificationManager.cancel(intent.getIntExtra(NOTIFICATION_ID, R.string.upload_retry));
            attachImage(workout, uri);
        }
    }

    @Override
    protected void attachImage(Entity<?> entity, Uri uri) {
        setupNotificationBuilder();
        try {
            mediaUploadManager.uploadWorkoutMedia(uri, (Workout) entity);
        } catch (UaException | IOException e) {
            MmfLogger.error("unable to upload workout photo!", e);
            createFailedNotification(entity, uri);
        }
    }

    @Override
    protected void createFailedNotification(Entity<?> entity, Uri uri) {
        Intent intent = new Intent(this, WorkoutPhotoUploadIntentService.class);
        intent.putExtra(WORKOUT, (Workout) entity);
        intent.putExtra(URI, uri);
        int notificationId = (int) System.currentTimeMillis();
        intent.putExtra(NOTIFICATION_ID, notificationId);
        // A time-based request code keeps the retry intents of separate failures apart.
        PendingIntent pendingIntent = PendingIntent.getService(this, notificationId, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext())
                .setSmallIcon(R.drawable.common_ic_notification)
                .setContentTitle(getString(R.string.upload_image))
                .setContentText(getString(R.string.upload_retry))
                .setContentIntent(pendingIntent)
                .setOngoing(false);
        notificationManager.notify(notificationId, builder.build());
    }
}
