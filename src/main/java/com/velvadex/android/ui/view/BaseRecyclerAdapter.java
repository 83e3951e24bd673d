package com.velvadex.android.ui.view;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.velvadex.android.common.ImageCache;

import javax.inject.Inject;

/**
 * A RecyclerView adapter whose {@link #imageLoader} loads through the app's ImageCache; subclasses
 * hand it to their holders. The cache is injected, so an adapter made with new has none and must
 * not load images.
 */
public abstract class BaseRecyclerAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    @Inject
    ImageCache imageCache;

    protected final BaseViewHolder.ImageLoader imageLoader = new CacheImageLoader();

    private class CacheImageLoader implements BaseViewHolder.ImageLoader {
        @Override
        public void loadImage(ImageView imageView, int resId) {
            imageCache.loadImage(imageView, resId);
        }

        @Override
        public void loadImage(ImageView imageView, String imagePath) {
            imageCache.loadImage(imageView, imagePath);
        }

        @Override
        public void loadImage(ImageView imageView, String imagePath, int resId) {
            imageCache.loadImage(imageView, imagePath, resId);
        }
    }
}
