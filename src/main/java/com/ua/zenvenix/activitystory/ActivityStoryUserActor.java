/*
 * A user actor with a display title and profile photo read from JSON. The constructor marks it
 * USER, and getUserRef links it to the user entity through its inherited id.
 */
package com.ua.zenvenix.activitystory;

import com.google.gson.annotations.SerializedName;
import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.ImageUrl;
import com.ua.zenvenix.internal.ImageUrlImpl;
import com.ua.zenvenix.user.User;
import com.ua.zenvenix.user.UserRef;

/**
 * A user who posted or acted on a story.
 */
public class ActivityStoryUserActor extends ActivityStoryActor {

    @SerializedName("title")
    String title;
    @SerializedName("profile_photo")
    ImageUrlImpl profilePhoto;

    public String getTitle() {
        return title;
    }

    public ActivityStoryUserActor() {
        super(Type.USER);
    }

    public ImageUrl getProfilePhoto() {
        return profilePhoto;
    }

    /** The user this actor is. */
    public EntityRef<User> getUserRef() {
        // Null when the actor has no id; otherwise a UserRef built from the id, e.g. id "123"
        // gives a ref to user "123".
        return getId() == null ? null : UserRef.getBuilder().setId(getId()).build();
    }
}
