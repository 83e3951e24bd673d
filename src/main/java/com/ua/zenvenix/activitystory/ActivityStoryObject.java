package com.ua.zenvenix.activitystory;

import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.ua.zenvenix.internal.ApiTransferObject;

import java.util.Locale;

/**
 * What an activity story is about. The JSON "type" picks the subclass.
 */
@JsonAdapter(ActivityStoryTypeAdapterFactory.class)
public abstract class ActivityStoryObject extends ApiTransferObject {

    @SerializedName("type")
    String type;

    /** The kinds of story object. */
    public enum Type {
        WORKOUT,
        STATUS,
        COMMENT,
        USER,
        TOUT,
        AD,
        GROUP,
        GROUP_LEADERBOARD
    }

    protected ActivityStoryObject(Type type) {
        this.type = type.name().toLowerCase(Locale.US);
    }

    public Type getType() {
        return type == null ? null : Type.valueOf(type.toUpperCase(Locale.US));
    }
}
