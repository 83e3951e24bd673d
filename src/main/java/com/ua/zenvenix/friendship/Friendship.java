/*
 * A friendship whose own identity and both users live in named links ("self", "from_user",
 * "to_user"), while status and message are plain JSON fields. The package-private constructor
 * makes a new pending request, and getStatus maps the raw status string to FriendshipStatus. The
 * object is parcelled as a single Gson JSON string and read back the same way.
 */
package com.ua.zenvenix.friendship;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.ua.zenvenix.Entity;
import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.internal.ApiTransferObject;
import com.ua.zenvenix.internal.Link;
import com.ua.zenvenix.internal.LinkEntityRef;
import com.ua.zenvenix.net.json.GsonFactory;
import com.ua.zenvenix.user.User;

/**
 * A friendship, or a request for one, from one user to another.
 */
public class Friendship extends ApiTransferObject implements Entity<EntityRef<Friendship>> {

    /**
     * Kept as the raw API string. getStatus turns null or unknown values into NONE.
     */
    @SerializedName("status")
    String status;
    @SerializedName("message")
    String message;

    public Friendship() {
    }

    @Override
    public EntityRef<Friendship> getRef() {
        return LinkEntityRef.from(getLink("self"));
    }

    public EntityRef<User> getFromUserRef() {
        return LinkEntityRef.from(getLink("from_user"));
    }

    public EntityRef<User> getToUserRef() {
        return LinkEntityRef.from(getLink("to_user"));
    }

    /** A new request from one user to another, with a message. */
    Friendship(EntityRef<User> fromUser, EntityRef<User> toUser, String message) {
        // Each user is stored as a link holding its href and id, the same links that
        // getFromUserRef and getToUserRef read back.
        setLink("from_user", new Link(fromUser.getHref(), fromUser.getId()));
        setLink("to_user", new Link(toUser.getHref(), toUser.getId()));
        this.message = message;
        // "pending" maps to PENDING through the case-insensitive match in
        // FriendshipStatus.fromValue.
        this.status = "pending";
    }

    public FriendshipStatus getStatus() {
        return FriendshipStatus.fromValue(status);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /** Parcels the entity as its JSON. */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The whole object, links included, goes into one string, which createFromParcel must read
        // back with a matching Gson setup.
        dest.writeString(GsonFactory.newInstance().toJson(this));
    }

    public static final Parcelable.Creator<Friendship> CREATOR = new Parcelable.Creator<Friendship>() {
        @Override
        public Friendship createFromParcel(Parcel source) {
            // Reads the single JSON string that writeToParcel wrote.
            return GsonFactory.newInstance().fromJson(source.readString(), Friendship.class);
        }

        @Override
        public Friendship[] newArray(int size) {
            return new Friendship[size];
        }
    };
}
