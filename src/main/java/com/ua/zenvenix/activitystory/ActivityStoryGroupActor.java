package com.ua.zenvenix.activitystory;

import com.google.gson.annotations.SerializedName;
import com.ua.zenvenix.group.GroupRef;

/**
 * A group, such as a challenge, that a story is from.
 */
public class ActivityStoryGroupActor extends ActivityStoryActor {

    @SerializedName("name")
    String name;

    public String getName() {
        return name;
    }

    public ActivityStoryGroupActor() {
        super(Type.GROUP);
    }

    public GroupRef getRef() {
        return getId() == null ? null : GroupRef.getBuilder().setGroupId(getId()).build();
    }
}
