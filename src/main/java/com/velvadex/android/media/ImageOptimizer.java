package com.velvadex.android.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.support.media.ExifInterface;

import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.config.qualifier.ForApplication;
import com.ua.zenvenix.internal.Precondition;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.inject.Inject;

import okhttp3.internal.Util;

/**
 * Scales down and rotates images, writing them out as JPEG files.
 */
public class ImageOptimizer {

    private static final int MAX_WIDTH = 1_000;
    private static final int MAX_HEIGHT = 1_000;

    @ForApplication @Inject
    Context context;

    @Inject
    public ImageOptimizer() {}


    /**
     * Returns false when either input stream cannot be opened, the image cannot be decoded or an
     * IOException occurs. The output
     * is always JPEG at quality 80, whatever the source format.
     */
    public boolean process(Uri image, File destination) {

        // Stream used for the EXIF data and the bounds pass
        InputStream is = null;
        // duplicate the uri stream, need a separate copy for the BitmapFactory
        InputStream is2 = null;
        OutputStream os = null;

        try {
            os = new BufferedOutputStream(new FileOutputStream(destination));
            is = inputStreamFromUri(image);
            is2 = inputStreamFromUri(image);

            // First pass: inspect the bounds of the image for resizing
            ExifInterface exif = new ExifInterface(is);
            // A missing tag reads as 1, normal orientation, which rotate leaves untouched.
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 1);
            // Reading the EXIF data used up the stream, so the bounds pass reads a fresh one.
            Util.closeQuietly(is);
            is = inputStreamFromUri(image);

            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            BitmapFactory.decodeStream(is, null, options);

            // Second pass: load the image in at a scaled size
            options.inSampleSize = calculateInSampleSize(options, MAX_WIDTH, MAX_HEIGHT);
            options.inJustDecodeBounds = false;

            Bitmap bitmap = BitmapFactory.decodeStream(is2, null, options);
            if (bitmap == null) {
                MmfLogger.error("unable to optimize image!", new IOException("image could not be decoded"));
                return false;
            }
            bitmap = rotate(bitmap, orientation);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, os);
            return true;

        } catch (IOException e) {
            MmfLogger.error("unable to optimize image!", e);
            return false;

        } finally {
            // closeQuietly ignores null and swallows close errors, so streams that were never
            // opened are skipped.
            Util.closeQuietly(os);
            Util.closeQuietly(is);
            Util.closeQuietly(is2);
        }
    }

    private InputStream inputStreamFromUri(Uri uri) throws FileNotFoundException {
        Precondition.isNotNull(uri, "uri");
        return new BufferedInputStream(context.getContentResolver().openInputStream(uri));
    }

    /**
     * Example: a 4000x3000 image with 1000x1000 requested. At size 1 and 2 a side still exceeds
     * 1000 (4000, 2000), so the size becomes 4 and the image decodes at 1000x750. Images within
     * 1000 on both sides keep 1.
     */
    private int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {
            // Smallest power of two that brings both sides within the maximum size
            while ((height / inSampleSize) > reqHeight
                    || (width / inSampleSize) > reqWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }

    private Bitmap rotate(Bitmap source, int orientation) throws IOException {
        // Only the three pure rotations are applied; any other orientation value keeps the bitmap
        // as decoded. Rotating by 90 or 270 swaps width and height.
        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                source = createBitmap(source, 90);
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                source = createBitmap(source, 180);
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                source = createBitmap(source, 270);
                break;
            default:
                // don't rotate
                break;
        }
        return source;
    }

    private Bitmap createBitmap(Bitmap source, int angle) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    }
}
