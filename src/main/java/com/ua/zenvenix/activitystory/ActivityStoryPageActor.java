/*
 * A page actor with a title and profile photo read from JSON; the constructor marks it as a PAGE
 * actor.
 */
package com.ua.zenvenix.activitystory;

import com.google.gson.annotations.SerializedName;
import com.ua.zenvenix.ImageUrl;
import com.ua.zenvenix.internal.ImageUrlImpl;

/**
 * A page that posted a story.
 */
public class ActivityStoryPageActor extends ActivityStoryActor {

    @SerializedName("title")
    String title;
    @SerializedName("profile_photo")
    ImageUrlImpl profilePhoto;

    public String getTitle() {
        return title;
    }

    public ActivityStoryPageActor() {
        super(Type.PAGE);
    }

    public ImageUrl getProfilePhoto() {
        return profilePhoto;
    }
}
