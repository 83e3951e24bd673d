/*
 * Sets up media upload objects against a local ApiServer by filling their injected fields through
 * PremiumFixture.set, and writes test photos into the app's cache directory. The constructor
 * starts logging, starts the server and points the API URL at it before any manager is built. All
 * managers share the one ImageOptimizer held here. close() stops the server, so each fixture must
 * be closed after its test.
 */
package com.velvadex.android.media;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.support.media.ExifInterface;

import com.velvadex.android.api.CustomUrlBuilder;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.config.AppConfig;
import com.velvadex.android.event.EventBus;
import com.velvadex.android.premium.PremiumFixture;
import com.ua.zenvenix.TokenAuthenticationManager;
import com.ua.zenvenix.internal.RequestHeadersConfig;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import stubs.server.ApiServer;

/**
 * Wires the media upload classes as the object graph does (injected fields set by hand) against
 * the API stand-in, with the signed-in user's token; and writes test photos.
 */
public class MediaFixture implements AutoCloseable {

    public static final String TOKEN = "user-token";

    public final Application app = RuntimeEnvironment.getApplication();
    public final ApiServer server;
    public final ImageOptimizer imageOptimizer = new ImageOptimizer();

    public MediaFixture() throws IOException {
        MmfLogger.init(app);
        // The server is given TOKEN::equals as its token check, a predicate that is true only for
        // the string user-token.
        server = new ApiServer(TOKEN::equals).start();
        new CustomUrlBuilder(app, new AppConfig(app)).setApiUrl(server.getBaseUrl());
        // The optimizer's context is set once here; the same instance is then handed to every
        // manager built below.
        PremiumFixture.set(imageOptimizer, "context", app);
    }

    /**
     * A MediaUploadManager whose requests carry the given access token.
     */
    public MediaUploadManager newMediaUploadManager(String token) {
        MediaUploadManager manager = new MediaUploadManager();
        PremiumFixture.set(manager, "context", app);
        PremiumFixture.set(manager, "eventBus", new EventBus());
        PremiumFixture.set(manager, "imageOptimizer", imageOptimizer);
        PremiumFixture.set(manager, "okHttpClient", new OkHttpClient());
        PremiumFixture.set(manager, "urlBuilder", new CustomUrlBuilder(app, new AppConfig(app)));
        // The token passed in goes into the request headers config, so a test can build a manager
        // whose requests carry a token other than TOKEN.
        PremiumFixture.set(manager, "requestHeadersConfig",
                new RequestHeadersConfig("client-id", new TokenAuthenticationManager(token)));
        return manager;
    }

    /**
     * A JPEG photo, left half red and right half blue, with the EXIF orientation given (1: none).
     */
    public Uri photo(int width, int height, int orientation) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setColor(Color.RED);
        // The split is at width / 2f: for a width of 1200, red covers x 0 to 600 and blue 600 to
        // 1200, and an odd width splits at a half pixel.
        canvas.drawRect(0, 0, width / 2f, height, paint);
        paint.setColor(Color.BLUE);
        canvas.drawRect(width / 2f, 0, width, height, paint);
        // The file name starts with photo; MediaUploadManagerTest skips names with that prefix
        // when it checks that upload copies are gone.
        File file = File.createTempFile("photo", ".jpg", app.getCacheDir());
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // ORIENTATION_NORMAL is 1, so for orientation 1 no EXIF tag is written and the file keeps
        // the plain compressed JPEG.
        if (orientation != ExifInterface.ORIENTATION_NORMAL) {
            ExifInterface exif = new ExifInterface(file.getPath());
            exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(orientation));
            exif.saveAttributes();
        }
        return Uri.fromFile(file);
    }

    /**
     * Decodes uploaded bytes, which must be a JPEG.
     */
    public static Bitmap decodeJpeg(byte[] bytes) {
        // A JPEG starts with the bytes 0xFF 0xD8; masking with 0xff turns each signed byte into 0
        // to 255 so it can be compared with those values, and null or too-short input fails the
        // same way.
        if (bytes == null || bytes.length < 2 || (bytes[0] & 0xff) != 0xff || (bytes[1] & 0xff) != 0xd8) {
            throw new AssertionError("not a JPEG");
        }
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    @Override
    public void close() {
        server.close();
    }
}
