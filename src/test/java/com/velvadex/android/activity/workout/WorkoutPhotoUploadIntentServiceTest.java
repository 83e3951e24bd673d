/*
 * Drives the workout photo upload service by calling onHandleIntent directly with an intent that
 * carries a parsed workout and a photo URI, then checks what reached the media server and the
 * notification list. Each test builds a fresh service and puts in an upload manager made with a
 * chosen token, along with the shared notification manager, so a good token lets the upload
 * through and a bad one gets it refused. The first test reads the stored image record and file
 * back over HTTP. The second takes the failure notification's saved intent and replays it through
 * a second service built with the good token.
 */
package com.velvadex.android.activity.workout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.velvadex.android.media.MediaFixture;
import com.velvadex.android.premium.PremiumFixture;
import com.ua.zenvenix.workout.Workout;
import com.ua.zenvenix.workout.WorkoutJsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * A photo taken with a workout, uploaded by the service PendingWorkoutProcessor starts once the
 * workout is saved: a multipart POST of the attachment destination and the JPEG; a failed upload
 * leaves a notification that starts the upload again.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WorkoutPhotoUploadIntentServiceTest {

    /**
     * Rebuilt for every test in setUp and closed in tearDown; it supplies the app, the server,
     * photo files and upload managers.
     */
    private MediaFixture fixture;
    /**
     * Taken from the fixture's app, so both tests and every service they build share the same list
     * of posted notifications.
     */
    private NotificationManager notificationManager;
    private Workout workout;

    @Before
    public void setUp() throws Exception {
        fixture = new MediaFixture();
        notificationManager = (NotificationManager) fixture.app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The self link's href is what the first test expects the upload to send as the attachment
        // destination.
        workout = new WorkoutJsonParser().parse(new ByteArrayInputStream(
                "{\"name\":\"Run\",\"_links\":{\"self\":[{\"href\":\"/v7.1/workout/5/\",\"id\":\"5\"}]}}"
                        .getBytes(StandardCharsets.UTF_8)));
    }

    @After
    public void tearDown() {
        fixture.close();
    }

    private WorkoutPhotoUploadIntentService service(String token) {
        // Robolectric's get() returns the instance without running onCreate; the test then puts
        // its own upload manager and notification manager into the named fields.
        WorkoutPhotoUploadIntentService service = Robolectric.buildService(WorkoutPhotoUploadIntentService.class).get();
        PremiumFixture.set(service, "mediaUploadManager", fixture.newMediaUploadManager(token));
        PremiumFixture.set(service, "notificationManager", notificationManager);
        return service;
    }

    /**
     * The "workout" and "uri" extras are what the service is given; the retry test checks that the
     * notification's saved intent still carries the same "uri".
     */
    private Intent uploadIntent(Uri photo) {
        Intent intent = new Intent(fixture.app, WorkoutPhotoUploadIntentService.class);
        intent.putExtra("workout", workout);
        intent.putExtra("uri", photo);
        return intent;
    }

    @Test
    public void workoutPhotoIsPostedWithItsDestinationAsAJpegWithin1000Px() throws Exception {
        // Runs on the test thread, so the upload has finished before the server is queried below.
        service(MediaFixture.TOKEN).onHandleIntent(uploadIntent(fixture.photo(3000, 2000, 1)));

        // Lists stored images with the good token; the first entry is taken as this upload's
        // record.
        Request request = new Request.Builder().url(fixture.server.getBaseUrl() + "/v7.1/image/")
                .header("Authorization", "Bearer " + MediaFixture.TOKEN).build();
        JsonObject image;
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            image = JsonParser.parseString(response.body().string()).getAsJsonObject()
                    .getAsJsonObject("_embedded").getAsJsonArray("image").get(0).getAsJsonObject();
        }
        JsonObject data = image.getAsJsonObject("data");
        assertEquals("/v7.1/workout/5/", data.get("href").getAsString());
        assertEquals("attachments", data.get("rel").getAsString());
        assertEquals(0, data.get("index").getAsInt());
        String href = image.getAsJsonObject("_links").getAsJsonArray("self").get(0).getAsJsonObject().get("href").getAsString();
        Bitmap uploaded = MediaFixture.decodeJpeg(fixture.server.getUploadedFile(href, "image"));
        // A 3000 by 2000 photo arrives at 750 by 500, a quarter of each side, which keeps the 3:2
        // shape and stays under the 1000 pixel bound in the test name.
        assertEquals(750, uploaded.getWidth());
        assertEquals(500, uploaded.getHeight());
        // A successful upload leaves the notification list empty.
        assertTrue(shadowOf(notificationManager).getAllNotifications().isEmpty());
    }

    @Test
    public void aRefusedUploadLeavesANotificationThatStartsItAgain() throws Exception {
        Uri photo = fixture.photo(600, 400, 1);
        // The upload manager is made with a token the server refuses, so the upload fails inside
        // onHandleIntent.
        service("expired-token").onHandleIntent(uploadIntent(photo));

        assertEquals(1, shadowOf(notificationManager).getAllNotifications().size());
        Notification notification = shadowOf(notificationManager).getAllNotifications().get(0);
        // The content intent is a pending intent; the shadow exposes the Intent it wraps, and that
        // Intent is replayed below unchanged.
        Intent retry = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(WorkoutPhotoUploadIntentService.class.getName(), retry.getComponent().getClassName());
        assertEquals(photo, retry.getParcelableExtra("uri"));

        // The retry, now accepted, uploads the photo and clears the notice.
        service(MediaFixture.TOKEN).onHandleIntent(retry);
        assertTrue(shadowOf(notificationManager).getAllNotifications().isEmpty());
        // Reads the file at the path the test expects for the replayed upload; a non-empty body
        // shows the bytes arrived.
        assertTrue(fixture.server.getUploadedFile("/v7.1/image/1/", "image").length > 0);
    }
}
