/*
 * A video attachment with a provider id and thumbnail read from JSON; the constructor fixes its
 * type to "video".
 */
package com.ua.zenvenix.activitystory;

import com.google.gson.annotations.SerializedName;
import com.ua.zenvenix.ImageUrl;
import com.ua.zenvenix.internal.ImageUrlImpl;

/**
 * A video attached to a story, played from its provider.
 */
public class VideoAttachment extends Attachment {

    @SerializedName("provider_id")
    String providerId;
    @SerializedName("thumbnail_url")
    ImageUrlImpl thumbnailUrl;

    public String getProviderId() {
        return providerId;
    }

    public VideoAttachment() {
        super(Type.VIDEO);
    }

    public ImageUrl getThumbnailUrl() {
        return thumbnailUrl;
    }
}
