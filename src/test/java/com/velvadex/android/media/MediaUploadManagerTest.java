package com.velvadex.android.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.support.media.ExifInterface;

import com.ua.zenvenix.user.profilephoto.UserProfilePhoto;
import com.ua.zenvenix.user.profilephoto.UserProfilePhotoJsonParser;

import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * The profile photo upload (the personalization screen's) and the image rules every upload goes
 * through: scaled within 1000 px by a power of two, turned upright by its EXIF orientation, JPEG.
 */
@RunWith(RobolectricTestRunner.class)
// A plain application: these count what they send, and the app's own start sends too.
@Config(application = android.app.Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MediaUploadManagerTest {

    private MediaFixture fixture;

    @Before
    public void setUp() throws Exception {
        fixture = new MediaFixture();
    }

    @After
    public void tearDown() {
        fixture.close();
    }

    @Test
    public void profilePhotoIsPutAsAJpegWithin1000Px() throws Exception {
        UserProfilePhoto photo = new UserProfilePhotoJsonParser().parse(new ByteArrayInputStream(
                "{\"_links\":{\"self\":[{\"href\":\"/v7.1/user_profile_photo/7/\",\"id\":\"7\"}]}}"
                        .getBytes(StandardCharsets.UTF_8)));
        // A PNG from the gallery: what is sent is the optimizer's JPEG, and says so.
        File png = new File(fixture.app.getCacheDir(), "photo-gallery.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            MediaFixture.decodeJpeg(Files.readAllBytes(new File(fixture.photo(2400, 1800, 1).getPath()).toPath()))
                    .compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        fixture.newMediaUploadManager(MediaFixture.TOKEN).uploadProfileImage(Uri.fromFile(png), photo);

        Bitmap uploaded = MediaFixture.decodeJpeg(fixture.server.getUploadedFile("/v7.1/user_profile_photo/7/", "file"));
        assertEquals(600, uploaded.getWidth());
        assertEquals(450, uploaded.getHeight());
        HttpURLConnection item = (HttpURLConnection) new URL(fixture.server.getBaseUrl() + "/v7.1/user_profile_photo/7/").openConnection();
        item.setRequestProperty("Authorization", "Bearer " + MediaFixture.TOKEN);
        try (InputStream in = item.getInputStream()) {
            assertEquals("image/jpeg", JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8))
                    .getAsJsonObject().getAsJsonObject("file").get("content_type").getAsString());
        }
        // The copy made for the upload is gone.
        assertEquals(0, fixture.app.getCacheDir().listFiles((dir, name) -> !name.startsWith("photo") && !name.equals("logs")).length);
    }

    @Test
    public void imagesAreScaledByAPowerOfTwoWithin1000PxAndTurnedUpright() throws Exception {
        File out = new File(fixture.app.getCacheDir(), "out.jpg");

        // 4000x3000 at size 2 would still be 2000 wide: size 4 gives 1000x750.
        assertTrue(fixture.imageOptimizer.process(fixture.photo(4000, 3000, 1), out));
        Bitmap scaled = MediaFixture.decodeJpeg(Files.readAllBytes(out.toPath()));
        assertEquals(1000, scaled.getWidth());
        assertEquals(750, scaled.getHeight());

        // Within the limit: kept at its size.
        assertTrue(fixture.imageOptimizer.process(fixture.photo(800, 600, 1), out));
        assertEquals(800, MediaFixture.decodeJpeg(Files.readAllBytes(out.toPath())).getWidth());

        // Rotate 90: turned clockwise, so the left (red) half is on top and the sides swap.
        assertTrue(fixture.imageOptimizer.process(fixture.photo(1200, 800, ExifInterface.ORIENTATION_ROTATE_90), out));
        Bitmap upright = MediaFixture.decodeJpeg(Files.readAllBytes(out.toPath()));
        assertEquals(400, upright.getWidth());
        assertEquals(600, upright.getHeight());
        assertEquals(Color.RED, nearest(upright.getPixel(200, 100)));
        assertEquals(Color.BLUE, nearest(upright.getPixel(200, 500)));

        // Rotate 270: the left half ends at the bottom.
        assertTrue(fixture.imageOptimizer.process(fixture.photo(1200, 800, ExifInterface.ORIENTATION_ROTATE_270), out));
        Bitmap turnedBack = MediaFixture.decodeJpeg(Files.readAllBytes(out.toPath()));
        assertEquals(Color.BLUE, nearest(turnedBack.getPixel(200, 100)));
        assertEquals(Color.RED, nearest(turnedBack.getPixel(200, 500)));

        // A photo that cannot be read is refused.
        assertFalse(fixture.imageOptimizer.process(Uri.fromFile(new File(fixture.app.getCacheDir(), "missing.jpg")), out));
    }

    /**
     * Red or blue, whichever channel is stronger (JPEG blurs the exact colour).
     */
    private static int nearest(int pixel) {
        return Color.red(pixel) > Color.blue(pixel) ? Color.RED : Color.BLUE;
    }
}
