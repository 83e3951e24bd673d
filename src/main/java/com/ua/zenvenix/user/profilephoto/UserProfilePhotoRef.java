/*
 * References one profile photo by id and href. Builder writes the id into the photo path and
 * appends the query taken from the base builder. CREATOR rebuilds a reference from two parcelled
 * strings, id then href.
 */
package com.ua.zenvenix.user.profilephoto;

import android.os.Parcel;
import android.os.Parcelable;

import com.ua.zenvenix.internal.BaseReferenceBuilder;
import com.ua.zenvenix.internal.LinkEntityRef;

/**
 * A reference to one user's profile photo; its id is the user's id.
 */
public class UserProfilePhotoRef extends LinkEntityRef<UserProfilePhoto> {

    public UserProfilePhotoRef(String id, String href) {
        super(id, href);
    }

    public static Builder getBuilder() {
        return new Builder();
    }

    /** Builds a UserProfilePhotoRef from an id. */
    public static class Builder extends BaseReferenceBuilder {

        private String id;

        Builder() {
            super("/v7.1/user_profile_photo/");
        }

        public Builder setId(String id) {
            this.id = id;
            return this;
        }

        @Override
        protected String getHref() {
            // For example, id 42 gives /v7.1/user_profile_photo/42/ followed by what query() makes
            // of the base builder's href.
            return "/v7.1/user_profile_photo/" + id + "/" + query(super.getHref());
        }

        public UserProfilePhotoRef build() {
            // The reference's id and its href both come from the same id field, so they always
            // agree.
            return new UserProfilePhotoRef(id, getHref());
        }
    }

    public static final Parcelable.Creator<UserProfilePhotoRef> CREATOR = new Parcelable.Creator<UserProfilePhotoRef>() {
        @Override
        public UserProfilePhotoRef createFromParcel(Parcel source) {
            return new UserProfilePhotoRef(source.readString(), source.readString());
        }

        @Override
        public UserProfilePhotoRef[] newArray(int size) {
            return new UserProfilePhotoRef[size];
        }
    };
}
