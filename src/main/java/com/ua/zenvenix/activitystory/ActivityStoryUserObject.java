/*
 * A user a story is about, read from JSON. Its raw friendship status string and id are turned into
 * typed values only when the getters are called.
 */
package com.ua.zenvenix.activitystory;

import com.google.gson.annotations.SerializedName;
import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.friendship.FriendshipStatus;
import com.ua.zenvenix.location.Location;
import com.ua.zenvenix.location.LocationImpl;
import com.ua.zenvenix.user.User;
import com.ua.zenvenix.user.UserRef;

/**
 * A user a story is about, such as a suggested friend.
 */
public class ActivityStoryUserObject extends ActivityStoryObject {

    @SerializedName("id")
    String id;
    @SerializedName("title")
    String title;
    @SerializedName("location")
    LocationImpl location;
    @SerializedName("friendship_status")
    String friendshipStatus;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public ActivityStoryUserObject() {
        super(Type.USER);
    }

    public Location getLocation() {
        return location;
    }

    public FriendshipStatus getFriendshipStatus() {
        // Converted on each call from the raw JSON string by FriendshipStatus.fromValue.
        return FriendshipStatus.fromValue(friendshipStatus);
    }

    public EntityRef<User> getUserRef() {
        // Null without an id; otherwise a UserRef built from it.
        return id == null ? null : UserRef.getBuilder().setId(id).build();
    }
}
