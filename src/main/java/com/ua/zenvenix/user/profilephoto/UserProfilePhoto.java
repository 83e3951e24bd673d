package com.ua.zenvenix.user.profilephoto;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.ua.zenvenix.Entity;
import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.internal.ApiTransferObject;
import com.ua.zenvenix.internal.Link;
import com.ua.zenvenix.net.json.GsonFactory;

/**
 * A user's profile photo in its sizes.
 */
public class UserProfilePhoto extends ApiTransferObject implements Entity<EntityRef<UserProfilePhoto>> {

    @SerializedName("small")
    String smallImageURL;
    @SerializedName("medium")
    String mediumImageURL;
    @SerializedName("large")
    String largeImageURL;

    public UserProfilePhoto() {
    }

    @Override
    public EntityRef<UserProfilePhoto> getRef() {
        Link link = getLink("self");
        return link == null ? null : new UserProfilePhotoRef(link.getId(), link.getHref());
    }

    public String getMediumImageURL() {
        return mediumImageURL;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /** Parcels the entity as its JSON. */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(GsonFactory.newInstance().toJson(this));
    }

    public static final Parcelable.Creator<UserProfilePhoto> CREATOR = new Parcelable.Creator<UserProfilePhoto>() {
        @Override
        public UserProfilePhoto createFromParcel(Parcel source) {
            return GsonFactory.newInstance().fromJson(source.readString(), UserProfilePhoto.class);
        }

        @Override
        public UserProfilePhoto[] newArray(int size) {
            return new UserProfilePhoto[size];
        }
    };
}
