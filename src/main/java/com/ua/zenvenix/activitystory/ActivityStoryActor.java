package com.ua.zenvenix.activitystory;

import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.ua.zenvenix.internal.ApiTransferObject;

import java.util.Locale;

/**
 * Who an activity story is by: a user, a page or a group. The JSON "type" picks the subclass.
 */
@JsonAdapter(ActivityStoryTypeAdapterFactory.class)
public abstract class ActivityStoryActor extends ApiTransferObject {

    @SerializedName("id")
    String id;
    @SerializedName("type")
    String type;

    public String getId() {
        return id;
    }

    /** The kinds of actor. */
    public enum Type {
        USER,
        PAGE,
        GROUP
    }

    protected ActivityStoryActor(Type type) {
        this.type = type.name().toLowerCase(Locale.US);
    }

    public Type getType() {
        return type == null ? null : Type.valueOf(type.toUpperCase(Locale.US));
    }
}
