/*
 * Holds one group's name, member count and objective, which Gson maps from JSON. The two-argument
 * constructor makes a new group to send for creation and leaves the member count at zero. getRef
 * turns the "self" link into a GroupRef, and the members list reference is derived from that
 * reference's id. As with Gear, the whole entity is parcelled as one JSON string and read back
 * with a fresh Gson from the same factory.
 */
package com.ua.zenvenix.group;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.ua.zenvenix.Entity;
import com.ua.zenvenix.EntityListRef;
import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.group.user.GroupUser;
import com.ua.zenvenix.internal.ApiTransferObject;
import com.ua.zenvenix.internal.Link;
import com.ua.zenvenix.internal.LinkListRef;
import com.ua.zenvenix.net.json.GsonFactory;

/**
 * A group of users, such as a challenge among friends.
 */
public class Group extends ApiTransferObject implements Entity<EntityRef<Group>> {

    @SerializedName("name")
    String name;
    /**
     * A primitive, so a value missing from the JSON reads as 0, not null.
     */
    @SerializedName("member_count")
    int memberCount;
    @SerializedName("group_objective")
    GroupObjective groupObjective;

    public Group() {
    }

    /** A new group to create. */
    public Group(String name, GroupObjective groupObjective) {
        this.name = name;
        this.groupObjective = groupObjective;
    }

    @Override
    public EntityRef<Group> getRef() {
        Link link = getLink("self");
        // Null without a "self" link, and getGroupUserListRef depends on that null.
        return link == null ? null : new GroupRef(link.getId(), link.getHref());
    }

    public String getName() {
        return name;
    }

    public int getMemberCount() {
        return memberCount;
    }

    public GroupObjective getGroupObjective() {
        return groupObjective;
    }

    /** The first page of the group's members. */
    public EntityListRef<GroupUser> getGroupUserListRef() {
        // The cast holds because getRef builds only a GroupRef or returns null.
        GroupRef ref = (GroupRef) getRef();
        // For example, a group with id "12" gives "/v7.1/group_user/?group_id=12". The id is
        // appended as it stands.
        return ref == null ? null : new LinkListRef<GroupUser>("/v7.1/group_user/?group_id=" + ref.getId());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /** Parcels the entity as its JSON. */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The nested objective travels inside the same JSON, so it needs no Parcelable of its own.
        dest.writeString(GsonFactory.newInstance().toJson(this));
    }

    public static final Parcelable.Creator<Group> CREATOR = new Parcelable.Creator<Group>() {
        @Override
        public Group createFromParcel(Parcel source) {
            return GsonFactory.newInstance().fromJson(source.readString(), Group.class);
        }

        @Override
        public Group[] newArray(int size) {
            return new Group[size];
        }
    };
}
