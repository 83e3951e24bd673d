/*
 * Runs CreatePostIntentService once, on the test thread, for a post that carries a photo. It then
 * reads the result back from the application's API server as JSON and opens the feed screen. The
 * photo is a real JPEG written to the external cache first, so the service has a file to upload,
 * and native graphics mode lets Bitmap encode and decode real pixels. The checks go from the
 * story's text, to its single attachment's status, to the uploaded bytes, and finally to the
 * feed's visible text.
 */
package com.velvadex.android.activity.feed;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.velvadex.android.dal.settings.feed.FeedSettings;
import com.velvadex.android.media.MediaFixture;
import com.velvadex.android.testsupport.ShadowGoogleApiAvailability;
import com.velvadex.android.testsupport.StandInAccounts;
import com.velvadex.android.testsupport.StandInServersApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * A status post with a photo, signed in on the stand-in servers: the upload service creates the
 * story and uploads the photo, which the story then holds, ready, as its attachment; the feed shows
 * the post.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = StandInServersApplication.class, shadows = ShadowGoogleApiAvailability.class)
public class CreatePostPhotoTest {

    @Test
    public void statusPostWithPhotoHoldsTheUploadedPhoto() throws Exception {
        // Signing in first gives the service an account to post as.
        StandInAccounts.signIn("rae@example.com", "s3cret", "Rae", "Runner");
        CreatePostData post = new CreatePostData();
        post.post = "Morning light";
        post.photoFile = new File(RuntimeEnvironment.getApplication().getExternalCacheDir(), "IMG_20261201_080000CreatePost");
        try (OutputStream out = new FileOutputStream(post.photoFile)) {
            // A blank 1600 × 1200 image, compressed as JPEG at quality 90.
            Bitmap.createBitmap(1600, 1200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        post.feedSettings = new FeedSettings();
        // Privacy 3, with no share flags set.
        post.feedSettings.setPrivacy(3L);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreatePostIntentService.class)
                .putExtra(CreatePostIntentService.POST_DATA, post);
        // handleIntent runs onHandleIntent synchronously, so the story exists once it returns.
        Robolectric.buildIntentService(CreatePostIntentService.class, intent).create().handleIntent();

        // get(0) reads the first story in the returned list.
        JsonObject story = StandInAccounts.read("/v7.1/activity_story/").getAsJsonObject("_embedded")
                .getAsJsonArray("activity_story").get(0).getAsJsonObject();
        assertEquals("Morning light", story.getAsJsonObject("object").get("text").getAsString());
        JsonObject photo = story.getAsJsonArray("attachments").get(0).getAsJsonObject();
        assertEquals(1, story.getAsJsonArray("attachments").size());
        assertEquals("ready", photo.get("status").getAsString());
        String large = photo.getAsJsonObject("image_url").get("large").getAsString();
        // Trims the URL to the server path, from "/v7.1/" up to just before the trailing "image/";
        // a URL ending in "/v7.1/x/image/" gives "/v7.1/x/". The file is then fetched by that path
        // and the name "image".
        byte[] uploaded = ((StandInServersApplication) RuntimeEnvironment.getApplication()).getApiServer()
                .getUploadedFile(large.substring(large.indexOf("/v7.1/"), large.length() - "image/".length()), "image");
        // 800 wide, half of the 1600-pixel source, so the service scaled the photo before
        // uploading it.
        assertEquals(800, MediaFixture.decodeJpeg(uploaded).getWidth());
        // The feed tells the post with its author's name, the photo above the text.
        View feed = StandInAccounts.open(ActivityFeedFragment.class, ActivityFeedFragment.createArgs()).getWindow().getDecorView();
        // waitFor keeps checking until both texts are visible in the feed.
        StandInAccounts.waitFor(() -> shows(feed, "Rae Runner") && shows(feed, "Morning light"));
    }

    private static boolean shows(View view, String text) {
        // isShown requires the view and all its ancestors to be visible, so text in hidden rows
        // doesn't count.
        boolean shown = view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString());
        // Recurses through the children; |= does not stop at the first match, so every view in the
        // tree is visited.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            shown |= shows(((ViewGroup) view).getChildAt(i), text);
        }
        return shown;
    }
}
