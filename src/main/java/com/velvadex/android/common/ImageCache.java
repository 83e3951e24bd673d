/*
 * Wraps one Glide request manager, built from the application context, behind null-checked load
 * methods that put remote, file or resource images into views, targets or blocking Bitmap results.
 * Each URL load asks signatureOf for its cache signature, so a URL passed to invalidate gets a
 * fresh signature and misses its earlier cached entries. loadRoundImage also applies the inner
 * transformation, which cuts the image to a circle.
 */
package com.velvadex.android.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.signature.EmptySignature;
import com.bumptech.glide.signature.StringSignature;
import com.velvadex.android.config.qualifier.ForApplication;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutionException;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ImageCache {
    private RequestManager glide;
    private RoundImageTransformation roundImageTransformation;
    /** The signature each invalidated URL now loads under; other URLs keep Glide's default. */
    private final Map<String, Key> signatures = new ConcurrentHashMap<>();

	/**
	 * Image cache constructor.
	 *
	 * @param context the application context.
	 */
	@Inject
	public ImageCache(@ForApplication Context context) {
        // Glide.with given an application context yields a manager that is not paused or cleared
        // with any one activity's lifecycle.
        glide = Glide.with(context);
        roundImageTransformation = new RoundImageTransformation(context);
	}

	/**
	 * Clear cache
	 */
	public void clear() {
        // Only forwards a low-memory signal to the request manager; the signatures map is
        // untouched, so invalidated URLs keep their new signatures.
        glide.onLowMemory();
	}

	/**
	 * Invalidate. This will force reload from server.
	 *
	 * @param urlStr the URL to invalidate.
	 */
	public void invalidate(final String urlStr) {
		// Null and blank URLs stop here, which also keeps a null key out of the ConcurrentHashMap,
		// since it accepts none.
		if(urlStr == null || urlStr.trim().length() <= 0){
			MmfLogger.warn("ImageCache url is null or empty. Abort.");
			return;
		}
        // The current time in milliseconds becomes the signature, so each later call replaces the
        // key, for example 1000 and then 2500; two calls within the same millisecond give equal
        // signatures.
        signatures.put(urlStr, new StringSignature(String.valueOf(System.currentTimeMillis())));
	}

	/** The signature a load of the URL uses: the one invalidate gave it, else Glide's default. */
	private Key signatureOf(String url) {
		// A URL never invalidated gets EmptySignature, Glide's default, so its loads keep hitting
		// the entries they hit before.
		Key signature = signatures.get(url);
		return signature != null ? signature : EmptySignature.obtain();
	}

	/**
	 * Local files are scaled to fit inside width by height while keeping their aspect ratio, and
	 * they carry no signature, so invalidate has no effect on them.
	 */
	public void loadImage(ImageView iv, File file, int width, int height){
        if (file != null){
            glide.load(file).fitCenter().override(width, height).into(iv);
        } else {
            MmfLogger.warn("ImageCache file is null. Abort. iv="+iv);
        }
    }

    public void loadImage(ImageView iv, String url){
        if(url != null && url.trim().length() > 0) {
            glide.load(url).signature(signatureOf(url)).into(iv);
        } else {
            MmfLogger.warn("ImageCache url is null or empty. Abort. iv="+iv);
        }
	}

    public void loadImage(ImageView iv, final int imageIdRes){
        glide.load(imageIdRes).into(iv);
	}

    public void loadRoundImage(ImageView iv, String url){
        if(url != null && url.trim().length() > 0) {
            glide.load(url).signature(signatureOf(url)).transform(roundImageTransformation).into(iv);
        } else {
            MmfLogger.warn("ImageCache url is null or empty. Abort. iv="+iv);
        }
    }

    public void loadImage(Target target, String url){
        if(url != null && url.trim().length() > 0) {
            glide.load(url).signature(signatureOf(url)).into(target);
        } else {
            MmfLogger.warn("ImageCache url is null or empty. Abort. target="+target);
        }
    }

    /**
     * Unlike the two-argument URL overloads, only null is rejected here; a blank URL still reaches
     * Glide. placeholder is a drawable resource id shown while loading.
     */
    public void loadImage(Target target, String url, int width, int height, int placeholder){
        if(url != null) {
            glide
                .load(url)
                .signature(signatureOf(url))
                .override(width, height)
                .placeholder(placeholder)
                .into(target);
        } else {
            MmfLogger.warn("ImageCache url is null. Abort. target="+target);
        }
    }

    /**
     * get blocks the calling thread until Glide delivers the bitmap; a failed load surfaces as
     * ExecutionException, and a null URL returns null without starting a request.
     */
    public Bitmap loadImage(String url) throws IOException, ExecutionException, InterruptedException {
        Bitmap bitmap = null;
        if(url != null) {
            bitmap = glide
                    .load(url)
                    .asBitmap()
                    .signature(signatureOf(url))
                    .into(-1, -1)
                    .get();
        } else {
            MmfLogger.warn("ImageCache url is null. Abort");
        }
        return bitmap;
    }

    public Bitmap loadImage(String url, int width, int height) throws IOException, ExecutionException, InterruptedException {
        Bitmap bitmap = null;
        if(url != null) {
            bitmap = glide.load(url)
                    .asBitmap()
                    .signature(signatureOf(url))
                    .into(width, height)
                    .get();
        } else {
            MmfLogger.warn("ImageCache url is null. Abort");
        }
        return bitmap;
    }

    public void loadImage(ImageView iv, String url, int placeholder){
		if(url != null) {
			glide
                    .load(url)
                    .signature(signatureOf(url))
                    .placeholder(placeholder)
                    .into(iv);
		} else {
			MmfLogger.warn("ImageCache url is null. Abort. iv = "+iv);
		}
	}

    /**
     * Crops a bitmap to a square whose side is its shorter dimension and masks it to a circle; the
     * ARGB_8888 output keeps the corners transparent.
     */
    private class RoundImageTransformation extends BitmapTransformation {
        public RoundImageTransformation(Context context) {
            super(context);
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap bitmap, int outWidth, int outHeight) {
            int bitmapWidth = bitmap.getWidth();
            int bitmapHeight = bitmap.getHeight();
            Bitmap output;

            // The output side is the shorter dimension, so a 200x100 bitmap gives a 100x100
            // output.
            if (bitmapWidth > bitmapHeight) {
                output = Bitmap.createBitmap(bitmapHeight,
                        bitmapHeight, Bitmap.Config.ARGB_8888);
            } else {
                output = Bitmap.createBitmap(bitmapWidth,
                        bitmapWidth, Bitmap.Config.ARGB_8888);
            }
            Canvas canvas = new Canvas(output);

            final int color = 0xff424242;
            final Paint paint = new Paint();

            // Source and destination rectangles are both the full bitmap at the origin, so it is
            // drawn unscaled from the top-left and anything past the square is cut off; for
            // 200x100 the left 100 columns are kept.
            final Rect rect = new Rect(0, 0, bitmapWidth, bitmapHeight);

            float r;

            if (bitmapWidth > bitmapHeight) {
                // Integer division happens before the cast, so an odd side rounds down: a side of
                // 81 gives r = 40.
                r = (float) (bitmapHeight / 2);
            } else {
                r = (float) (bitmapWidth / 2);
            }

            paint.setAntiAlias(true);
            // Clears the new canvas to fully transparent, so everything outside the circle stays
            // see-through.
            canvas.drawARGB(0, 0, 0, 0);
            paint.setColor(color);
            canvas.drawCircle(r, r, r, paint);

            // With SRC_IN the bitmap's pixels land only where the opaque circle was drawn, so the
            // gray fill serves as a mask and never shows itself.
            paint.setXfermode(new PorterDuffXfermode(
                    PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(bitmap, rect, rect, paint);
            // The input bitmap stays owned by Glide, which recycles or reuses it after transform returns.
            return output;
        }

        @Override
        public String getId() {
            // Glide uses this id as part of the cache key for transformed results, so if transform
            // draws differently, old cached circles under the same id can still be served.
            return "circle";
        }
    }
}
