package com.ua.zenvenix;

import android.os.Parcelable;

/**
 * The urls of one picture in the sizes the API serves.
 */
public interface ImageUrl extends Parcelable {

    String getSmall();

    String getMedium();

    String getLarge();

    /** The url of the smallest size that fills the given box. */
    String getCustom(int maxWidth, int maxHeight);
}
