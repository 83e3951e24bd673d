/*
 * Carries a comment's text, filled by Gson from the "text" key; the constructor sets the object
 * type to "comment".
 */
package com.ua.zenvenix.activitystory;

import com.google.gson.annotations.SerializedName;

/**
 * A comment on a story.
 */
public class ActivityStoryCommentObject extends ActivityStoryObject {

    @SerializedName("text")
    String text;

    public String getText() {
        return text;
    }

    public ActivityStoryCommentObject() {
        super(Type.COMMENT);
    }
}
