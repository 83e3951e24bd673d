/*
 * Holds a group membership as named links on a transfer object: "self", "user" and "group", each
 * read back as an entity reference. The Builder fills in only the user and group links for a new
 * membership. Parcelling round-trips the whole object through JSON, using a fresh Gson from the
 * factory, so a parcel holds exactly the object's JSON form.
 */
package com.ua.zenvenix.group.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.group.Group;
import com.ua.zenvenix.internal.ApiTransferObject;
import com.ua.zenvenix.internal.Link;
import com.ua.zenvenix.internal.LinkEntityRef;
import com.ua.zenvenix.net.json.GsonFactory;
import com.ua.zenvenix.user.User;

/**
 * The GroupUser the SDK reads from and writes to JSON: links to the group and the user.
 */
public class GroupUserImpl extends ApiTransferObject implements GroupUser {

    public GroupUserImpl() {
    }

    @Override
    public EntityRef<GroupUser> getRef() {
        // A membership made by the Builder has no "self" link, because only the server's copy
        // carries one.
        return LinkEntityRef.from(getLink("self"));
    }

    @Override
    public EntityRef<User> getUserRef() {
        return LinkEntityRef.from(getLink("user"));
    }

    @Override
    public EntityRef<Group> getGroupRef() {
        return LinkEntityRef.from(getLink("group"));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /** Parcels the membership as its JSON. */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Exactly one string is written, and CREATOR reads exactly one string back, so the two
        // sides must change together.
        dest.writeString(GsonFactory.newInstance().toJson(this));
    }

    public static final Parcelable.Creator<GroupUserImpl> CREATOR = new Parcelable.Creator<GroupUserImpl>() {
        @Override
        public GroupUserImpl createFromParcel(Parcel source) {
            return GsonFactory.newInstance().fromJson(source.readString(), GroupUserImpl.class);
        }

        @Override
        public GroupUserImpl[] newArray(int size) {
            return new GroupUserImpl[size];
        }
    };

    /** Builds a new membership of a user in a group. */
    public static class Builder {

        private final GroupUserImpl groupUser = new GroupUserImpl();

        public Builder setGroupRef(EntityRef<Group> groupRef) {
            // The href and id are copied out of the reference into a new Link, so a null reference
            // throws here.
            groupUser.setLink("group", new Link(groupRef.getHref(), groupRef.getId()));
            return this;
        }

        public Builder setUserRef(EntityRef<User> userRef) {
            groupUser.setLink("user", new Link(userRef.getHref(), userRef.getId()));
            return this;
        }

        public GroupUserImpl build() {
            // The same instance comes back on every call, so setter calls made after build()
            // change a membership already handed out.
            return groupUser;
        }
    }
}
