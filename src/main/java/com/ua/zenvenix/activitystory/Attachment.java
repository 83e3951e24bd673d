package com.ua.zenvenix.activitystory;

import android.net.Uri;

import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;

import java.util.Locale;

/**
 * A photo or video attached to a story. The JSON "type" picks the subclass.
 */
@JsonAdapter(ActivityStoryTypeAdapterFactory.class)
public abstract class Attachment {

    @SerializedName("type")
    String type;
    @SerializedName("status")
    String status;
    @SerializedName("uri")
    String uri;

    /** The kinds of attachment. */
    public enum Type {
        PHOTO,
        VIDEO
    }

    /** Where the attachment's upload stands. */
    public enum Status {
        PENDING,
        PROCESSING,
        READY,
        FAILED
    }

    protected Attachment(Type type) {
        this.type = type.name().toLowerCase(Locale.US);
    }

    public Type getType() {
        return type == null ? null : Type.valueOf(type.toUpperCase(Locale.US));
    }

    public Status getStatus() {
        return status == null ? null : Status.valueOf(status.toUpperCase(Locale.US));
    }

    /** The local file of an attachment not uploaded yet, or null. */
    public Uri getUri() {
        return uri == null ? null : Uri.parse(uri);
    }
}
