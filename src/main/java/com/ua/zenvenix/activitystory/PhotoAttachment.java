package com.ua.zenvenix.activitystory;

import android.net.Uri;

import com.google.gson.annotations.SerializedName;
import com.ua.zenvenix.ImageUrl;
import com.ua.zenvenix.internal.ImageUrlImpl;

import java.util.Locale;

/**
 * A photo attached to a story.
 */
public class PhotoAttachment extends Attachment {

    @SerializedName("image_url")
    ImageUrlImpl imageUrl;

    public PhotoAttachment() {
        super(Type.PHOTO);
    }

    /** A photo not uploaded yet, read from the local file. */
    public PhotoAttachment(Uri uri) {
        super(Type.PHOTO);
        this.uri = uri.toString();
        this.status = Status.PENDING.name().toLowerCase(Locale.US);
    }

    public ImageUrl getImageUrl() {
        return imageUrl;
    }
}
