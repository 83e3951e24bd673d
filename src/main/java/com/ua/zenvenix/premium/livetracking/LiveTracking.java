/*
 * Models one live position-sharing session as a server transfer object whose references come from
 * its "self" and "user" links. It crosses process boundaries as a single Gson JSON string:
 * writeToParcel writes that string and CREATOR parses it back. Whatever Gson serializes of this
 * object is all that survives parceling.
 */
package com.ua.zenvenix.premium.livetracking;

import android.os.Parcel;
import android.os.Parcelable;

import com.ua.zenvenix.Entity;
import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.internal.ApiTransferObject;
import com.ua.zenvenix.internal.LinkEntityRef;
import com.ua.zenvenix.net.json.GsonFactory;
import com.ua.zenvenix.user.User;

/**
 * A user sharing their position live while recording.
 */
public class LiveTracking extends ApiTransferObject implements Entity<EntityRef<LiveTracking>> {

    public LiveTracking() {
    }

    @Override
    public EntityRef<LiveTracking> getRef() {
        // The tracking's own reference is resolved from the "self" link.
        return LinkEntityRef.from(getLink("self"));
    }

    public EntityRef<User> getUserRef() {
        // The tracked user is reached through the "user" link, not through a stored user object.
        return LinkEntityRef.from(getLink("user"));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /** Parcels the entity as its JSON. */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parcel holds exactly one string, so createFromParcel must read one string back, and
        // the two must stay in step.
        dest.writeString(GsonFactory.newInstance().toJson(this));
    }

    public static final Parcelable.Creator<LiveTracking> CREATOR = new Parcelable.Creator<LiveTracking>() {
        @Override
        public LiveTracking createFromParcel(Parcel source) {
            // Rebuilds the object by parsing the JSON that writeToParcel stored.
            return GsonFactory.newInstance().fromJson(source.readString(), LiveTracking.class);
        }

        @Override
        public LiveTracking[] newArray(int size) {
            return new LiveTracking[size];
        }
    };
}
