/*
 * A status post's text, filled by Gson from the "text" key; the constructor sets the type to
 * "status".
 */
package com.ua.zenvenix.activitystory;

import com.google.gson.annotations.SerializedName;

/**
 * A status text a user posted.
 */
public class ActivityStoryStatusObject extends ActivityStoryObject {

    @SerializedName("text")
    String text;

    public String getText() {
        return text;
    }

    public ActivityStoryStatusObject() {
        super(Type.STATUS);
    }
}
