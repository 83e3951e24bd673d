/*
 * Carries one final Bitmap that is passed at construction; getImage returns that same reference,
 * not a copy.
 */
package com.velvadex.android.event.type;

import android.graphics.Bitmap;

public class UserProfilePhotoUpdatedEvent {

    private final Bitmap image;

    public UserProfilePhotoUpdatedEvent(Bitmap image) {
        this.image = image;
    }

    public Bitmap getImage() {
        return image;
    }
}
