package com.ua.zenvenix.activitystory;

import com.google.gson.annotations.SerializedName;

import java.util.Locale;

/**
 * A prompt the feed shows, such as one to find friends.
 */
public class ActivityStoryToutObject extends ActivityStoryObject {

    @SerializedName("subtype")
    String subtype;

    public ActivityStoryToutObject() {
        super(Type.TOUT);
    }

    /** The kinds of prompt. */
    public enum Subtype {
        FIND_FRIENDS,
        PRODUCT_STATIC
    }

    public Subtype getSubtype() {
        return subtype == null ? null : Subtype.valueOf(subtype.toUpperCase(Locale.US));
    }
}
