/*
 * Background service that publishes a status post, optionally with a photo, and drives its own
 * retry. onHandleIntent runs in one of two modes: a CreatePostData extra creates a new story
 * through ActivityStoryManager, while a story plus uri extra re-uploads an image for an existing
 * story. attachImage uploads through the inherited mediaUploadManager and posts
 * CreateStatusPostEvent on the event bus when it succeeds. On a failed upload,
 * createFailedNotification builds a notification whose tap sends the same story and uri back to
 * this service, which re-enters the second mode.
 */
package com.velvadex.android.activity.feed;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.FileProvider;

import com.velvadex.android.R;
import com.velvadex.android.activity.PhotoUploadIntentService;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.config.AppConfig;
import com.velvadex.android.config.qualifier.ForApplication;
import com.ua.zenvenix.Entity;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.activitystory.ActivityStory;
import com.ua.zenvenix.activitystory.ActivityStoryBuilder;
import com.ua.zenvenix.activitystory.ActivityStoryManager;
import com.ua.zenvenix.activitystory.SocialSettings;
import com.ua.zenvenix.premium.user.UserManager;
import com.ua.zenvenix.privacy.Privacy;

import java.io.IOException;

import javax.inject.Inject;

public class CreatePostIntentService extends PhotoUploadIntentService {

    /**
     * Intent extra keys shared by the sender and by the retry intent built in
     * createFailedNotification; the uri extra uses the literal "uri" in both places.
     */
    public static final String POST_DATA = "createPostData";
    public static final String STORY = "story";

    @Inject protected AppConfig appConfig;
    @ForApplication @Inject Context appContext;
    @Inject ActivityStoryManager activityStoryManager;
    @Inject UserManager userManager;

    public CreatePostIntentService() {
        super("CreatePostIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // At most one branch below runs: a new post takes priority over a retry, and an intent
        // with neither does nothing.
        CreatePostData createPostData = intent.getParcelableExtra(POST_DATA);
        ActivityStory story = intent.getParcelableExtra(STORY);
        Uri uri = intent.getParcelableExtra("uri");

        try {
            if (createPostData != null) {
                // The Facebook and Twitter share flags are copied from the user's feed settings
                // onto the new story.
                SocialSettings settings = SocialSettings.getBuilder()
                        .setFacebookShare(createPostData.feedSettings.getHasFacebookShare())
                        .setTwitterShare(createPostData.feedSettings.getHasTwitterShare())
                        .build();

                ActivityStoryBuilder builder = new ActivityStoryBuilder();
                builder.setStatus(createPostData.post, getPrivacyLevel(createPostData.feedSettings.getPrivacy()), settings)
                        .setActor(userManager.getCurrentUserRef());

                // A photo path that no longer exists fails before anything is created, so the
                // notification gets no story or uri and offers no retry.
                if (createPostData.photoFile != null && !createPostData.photoFile.exists()) {
                    createFailedNotification(null, null);
                } else if (createPostData.photoFile != null && createPostData.photoFile.exists()) {
                    // FileProvider turns the file into a content URI;
                    // appConfig.getFileProviderKey() must match the provider authority declared
                    // for the app, or this call fails.
                    Uri fileUri = FileProvider.getUriForFile(appContext, appConfig.getFileProviderKey(), createPostData.photoFile);

                    builder.addImageAttachment(fileUri);

                    // The story is created first so the returned entity can be passed to
                    // attachImage, which posts the success event itself.
                    story = activityStoryManager.createStatus(builder);
                    attachImage(story, fileUri);
                } else {
                    // No image, don't attach image
                    activityStoryManager.createStatus(builder);
                    // Without a photo attachImage is skipped, so the success event is posted here
                    // instead.
                    eventBus.postAsync(new CreateStatusPostEvent());
                }
            } else if (story != null && uri != null) {
                // On a retry, any earlier failure notification is removed; it shares this id with
                // the one posted at the end of createFailedNotification.
                notificationManager.cancel(R.string.notification_post_fail);
                attachImage(story, uri);
            }
        } catch (UaException e) {
            MmfLogger.error("Error saving post", e);
            createFailedNotification(null, null);
        }
    }

    /**
     * Maps a stored privacy id to a level: 0 gives PRIVATE, 1 gives FRIENDS and 3 gives PUBLIC,
     * while any other value, including 2, falls back to PRIVATE. The cast keeps only the low 32
     * bits of the long.
     */
    private Privacy.Level getPrivacyLevel(long privacyId) {
        final Privacy.Level level;
        switch ((int)privacyId) {
            case 0:
                level = Privacy.Level.PRIVATE;
                break;
            case 1:
                level = Privacy.Level.FRIENDS;
                break;
            case 3:
                level = Privacy.Level.PUBLIC;
                break;
            default:
                level = Privacy.Level.PRIVATE;
                break;
        }
        return level;
    }

    @Override
    protected void createFailedNotification(Entity entity, Uri uri) {
        // The retry intent targets this same service and carries the story and uri that the second
        // branch of onHandleIntent reads.
        Intent intent = new Intent(this, CreatePostIntentService.class);
        intent.putExtra(STORY, entity);
        intent.putExtra("uri", uri);

        // Using the current time, cut to an int, as the request code gives each failure its own
        // PendingIntent. FLAG_UPDATE_CURRENT replaces the extras if a matching PendingIntent
        // already exists.
        int requestID = (int)System.currentTimeMillis();
        PendingIntent pendingIntent = PendingIntent.getService(
                this, requestID, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext())
                .setSmallIcon(R.drawable.common_ic_notification)
                .setContentTitle(getString(R.string.notification_post_fail))
                .setContentText(getString(R.string.create_post_failed))
                .setOngoing(false);

        // Only when both the story and the uri are known does the notification become tappable and
        // change its text to the retry prompt; null arguments give a plain failure message.
        if (entity != null && uri != null) {
            builder.setContentIntent(pendingIntent)
                    .setContentText(getString(R.string.upload_retry));
        }

        // The string resource id doubles as the notification id, so a new failure replaces the old
        // one and the cancel call in onHandleIntent can find it.
        notificationManager.notify(R.string.notification_post_fail, builder.build());
    }

    @Override
    protected void setupNotificationBuilder() {
        // The builder is created once per service instance and reused on later calls.
        if (notificationBuilder == null) {
            notificationBuilder = new NotificationCompat.Builder(getApplicationContext())
                    .setSmallIcon(R.drawable.common_ic_notification)
                    .setContentTitle(getString(R.string.notification_post))
                    .setContentText(getString(R.string.upload_image));
        }
    }

    @Override
    protected void attachImage(Entity entity, Uri fileUri) {
        setupNotificationBuilder();
        try {
            // A fresh builder carries only the image attachment; the entity is cast to
            // ActivityStory, so callers must pass a story.
            mediaUploadManager.uploadActivityStoryMedia(new ActivityStoryBuilder().addImageAttachment(fileUri), (ActivityStory)entity);
            eventBus.postAsync(new CreateStatusPostEvent());
        } catch (UaException|IOException e) {
            MmfLogger.error("unable to upload media!", e);
            // Passing the entity and uri makes the failure notification offer a retry.
            createFailedNotification(entity, fileUri);
        }
    }

}
