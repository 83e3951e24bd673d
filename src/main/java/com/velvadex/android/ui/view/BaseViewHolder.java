package com.velvadex.android.ui.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

/**
 * A list row holder that can load images through the {@link ImageLoader} its adapter hands it.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    protected ImageLoader imageLoader;

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    public void setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    /**
     * Loads images into a row's views.
     */
    public interface ImageLoader {

        void loadImage(ImageView imageView, int resId);

        void loadImage(ImageView imageView, String imagePath);

        /**
         * Loads imagePath, showing resId until it arrives (and if it fails).
         */
        void loadImage(ImageView imageView, String imagePath, int resId);
    }
}
