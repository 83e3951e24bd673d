/*
 * A user's link to another service, read from and written to JSON by Gson. It is parceled as one
 * JSON string, and its reference comes from its "self" link.
 */
package com.ua.zenvenix.remoteconnection;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.ua.zenvenix.Entity;
import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.internal.ApiTransferObject;
import com.ua.zenvenix.internal.LinkEntityRef;
import com.ua.zenvenix.net.json.GsonFactory;

/**
 * A link between the user's account and another service.
 */
public class RemoteConnection extends ApiTransferObject implements Entity<EntityRef<RemoteConnection>> {

    @SerializedName("type")
    String type;

    public RemoteConnection() {
    }

    @Override
    public EntityRef<RemoteConnection> getRef() {
        // The reference is built from the "self" link that the server adds.
        return LinkEntityRef.from(getLink("self"));
    }

    public String getType() {
        return type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /** Parcels the entity as its JSON. */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The whole entity goes into the parcel as a single JSON string, which CREATOR reads back;
        // the two sides must stay in step.
        dest.writeString(GsonFactory.newInstance().toJson(this));
    }

    public static final Parcelable.Creator<RemoteConnection> CREATOR = new Parcelable.Creator<RemoteConnection>() {
        @Override
        public RemoteConnection createFromParcel(Parcel source) {
            // Reads the one string that writeToParcel wrote and parses it as RemoteConnection.
            return GsonFactory.newInstance().fromJson(source.readString(), RemoteConnection.class);
        }

        @Override
        public RemoteConnection[] newArray(int size) {
            return new RemoteConnection[size];
        }
    };
}
