/*
 * Static helpers that turn a UserGear or Gear into display text and load its photo into an
 * ImageView. Every method does nothing, or returns an empty name, when its inputs are null.
 */
package com.velvadex.android.gear;

import android.widget.ImageView;

import com.velvadex.android.common.ImageCache;
import com.velvadex.android.ui.view.BaseViewHolder;
import com.ua.zenvenix.gear.Gear;
import com.ua.zenvenix.gear.user.UserGear;

public class UserGearUtil {
    /**
     * A null gear yields "". The model wins over the nickname, and the nickname is returned only
     * when there is no gear or no model.
     */
    public static String buildName(UserGear userGear) {
        if (userGear == null) {
            return "";
        }

        // Model has priority over nick name if it exists
        if (userGear.getGear() != null && userGear.getGear().getModel() != null) {
            return userGear.getGear().getModel();
        } else {
            return userGear.getName();
        }
    }

    /**
     * Passes 0 as the fallback, so the last overload takes the branch without a fallback image.
     */
    public static void loadImage(ImageCache imageCache, UserGear userGear, ImageView shoeImage) {
        if (userGear != null) {
            loadImage(imageCache, userGear.getGear(), shoeImage, 0);
        }
    }

    public static void loadImage(ImageCache imageCache, UserGear userGear, ImageView shoeImage, int backupResource) {
        if (userGear != null) {
            loadImage(imageCache, userGear.getGear(), shoeImage, backupResource);
        }
    }

    public static void loadImage(ImageCache imageCache, Gear gear, ImageView shoeImage, int backupResourceId) {
        // Load thumbnail image
        if (shoeImage != null && gear != null && gear.getPhotoUrl() != null) {
            // Only a positive resource id is passed as the fallback; 0 or a negative id loads the
            // photo with no fallback.
            if (backupResourceId > 0) {
                imageCache.loadImage(shoeImage, gear.getPhotoUrl(), backupResourceId);
            } else {
                imageCache.loadImage(shoeImage, gear.getPhotoUrl());
            }
        }
    }

    /**
     * Unlike the ImageCache overloads, a missing gear or photo URL shows the fallback resource at
     * once instead of leaving the view unchanged.
     */
    public static void loadImage(BaseViewHolder.ImageLoader imageLoader, ImageView shoeImage, Gear gear, int backupResourceId) {
        if (shoeImage != null) {
            if (gear != null && gear.getPhotoUrl() != null) {
                imageLoader.loadImage(shoeImage, gear.getPhotoUrl());
            } else {
                shoeImage.setImageResource(backupResourceId);
            }
        }
    }
}
