/*
 * Checks that CreatePostData survives the same trip an intent extra takes between processes. It is
 * put into an Intent, the whole Intent is written to a Parcel, and a new Intent is read back from
 * it. The three tests cover a post with a photo file and settings from the settings database, a
 * post whose settings are still null, and settings whose privacy was never set. throughIntent
 * makes the trip, and each test compares fields on the copy it returns.
 */
package com.velvadex.android.activity.feed;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;

import com.velvadex.android.dal.settings.SettingsDatabase;
import com.velvadex.android.dal.settings.feed.FeedSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * A status post travels from CreatePostFragment to CreatePostIntentService as the intent extra
 * "createPostData": what the service reads must be what the screen wrote.
 */
@RunWith(RobolectricTestRunner.class)
public class CreatePostDataTest {

    @Test
    public void postWithPhotoAndSavedSettingsReachesTheUploadServiceWhole() {
        // A settings database on the test application; the assertions below require its default
        // activity settings to hold privacy 3 and no Facebook share.
        SettingsDatabase database = new SettingsDatabase(RuntimeEnvironment.getApplication());
        CreatePostData model = new CreatePostData();
        model.post = "Long run by the river";
        // Only the File travels and nothing is written to it, so only its path is compared.
        model.photoFile = new File(RuntimeEnvironment.getApplication().getCacheDir(), "IMG_20260101_120000CreatePost");
        model.feedSettings = database.getFeedSettingsDao().getActivitySettings();
        model.feedSettings.setHasTwitterShare(true);

        CreatePostData read = throughIntent(model);

        assertEquals("Long run by the river", read.post);
        // File.equals compares the paths.
        assertEquals(model.photoFile, read.photoFile);
        assertEquals(Long.valueOf(3L), read.feedSettings.getPrivacy());
        assertFalse(read.feedSettings.getHasFacebookShare());
        assertTrue(read.feedSettings.getHasTwitterShare());
    }

    @Test
    public void textOnlyPostBeforeSettingsLoadKeepsItsNulls() {
        CreatePostData model = new CreatePostData();
        model.post = "Rest day";

        CreatePostData read = throughIntent(model);

        assertEquals("Rest day", read.post);
        assertNull(read.photoFile);
        // Null settings come back as null, not as an empty FeedSettings.
        assertNull(read.feedSettings);
    }

    @Test
    public void settingsWithoutPrivacyKeepItUnset() {
        CreatePostData model = new CreatePostData();
        model.feedSettings = new FeedSettings();
        model.feedSettings.setHasFacebookShare(true);

        CreatePostData read = throughIntent(model);

        assertNull(read.post);
        // An unset privacy stays null rather than becoming 0, while the Twitter flag that was
        // never set reads false.
        assertNull(read.feedSettings.getPrivacy());
        assertTrue(read.feedSettings.getHasFacebookShare());
        assertFalse(read.feedSettings.getHasTwitterShare());
    }

    /** Puts model in an intent as the screen does, marshals it and reads it back as the service does. */
    private static CreatePostData throughIntent(CreatePostData model) {
        Intent intent = new Intent();
        intent.putExtra(POST_DATA_EXTRA, model);
        Parcel parcel = Parcel.obtain();
        try {
            // Writes the whole Intent, extras included, as sending it would.
            intent.writeToParcel(parcel, 0);
            // Rewinds to the start; without this the read would begin after the written data.
            parcel.setDataPosition(0);
            Intent received = Intent.CREATOR.createFromParcel(parcel);
            // Sets the class loader used to unmarshal the extras, so CreatePostData can be
            // resolved when getExtras and getParcelable read the Bundle.
            received.setExtrasClassLoader(CreatePostData.class.getClassLoader());
            Bundle extras = received.getExtras();
            return extras.getParcelable(POST_DATA_EXTRA);
        } finally {
            // Returns the Parcel to the pool, even when reading throws.
            parcel.recycle();
        }
    }

    /** The extra's key (CreatePostIntentService.POST_DATA; that service is not in the build yet). */
    private static final String POST_DATA_EXTRA = "createPostData";
}
