/*
 * A service the user can connect to, with its type, display name and logo link, read from JSON by
 * Gson. Like RemoteConnection, it is parceled as one JSON string, and its reference comes from its
 * "self" link.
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
 * A service the user can connect their account to.
 */
public class RemoteConnectionType extends ApiTransferObject implements Entity<EntityRef<RemoteConnectionType>> {

    @SerializedName("type")
    String type;
    @SerializedName("name")
    String name;
    @SerializedName("logo_link")
    String logoLink;

    public RemoteConnectionType() {
    }

    @Override
    public EntityRef<RemoteConnectionType> getRef() {
        // The reference is built from the "self" link that the server adds.
        return LinkEntityRef.from(getLink("self"));
    }

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getLogoLink() {
        return logoLink;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /** Parcels the entity as its JSON. */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The entity is parceled as one JSON string; CREATOR must read exactly this back.
        dest.writeString(GsonFactory.newInstance().toJson(this));
    }

    public static final Parcelable.Creator<RemoteConnectionType> CREATOR = new Parcelable.Creator<RemoteConnectionType>() {
        @Override
        public RemoteConnectionType createFromParcel(Parcel source) {
            // Parses the single string written by writeToParcel back into a RemoteConnectionType.
            return GsonFactory.newInstance().fromJson(source.readString(), RemoteConnectionType.class);
        }

        @Override
        public RemoteConnectionType[] newArray(int size) {
            return new RemoteConnectionType[size];
        }
    };
}
