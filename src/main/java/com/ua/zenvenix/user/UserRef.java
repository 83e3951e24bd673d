/*
 * References one user by id and href. Builder puts the id into the user path and appends what
 * query() makes of the base builder's href. CREATOR rebuilds the reference from two parcelled
 * strings, id first, then href.
 */
package com.ua.zenvenix.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.ua.zenvenix.internal.BaseReferenceBuilder;
import com.ua.zenvenix.internal.LinkEntityRef;

/**
 * A reference to one user.
 */
public class UserRef extends LinkEntityRef<User> {

    public UserRef(String id, String href) {
        super(id, href);
    }

    public static Builder getBuilder() {
        return new Builder();
    }

    /** Builds a UserRef from an id. */
    public static class Builder extends BaseReferenceBuilder {

        private String id;

        Builder() {
            super("/v7.1/user/");
        }

        public Builder setId(String id) {
            this.id = id;
            return this;
        }

        @Override
        protected String getHref() {
            // The path is built from the id rather than from the base path, e.g. id 42 gives
            // /v7.1/user/42/ followed by the query part.
            return "/v7.1/user/" + id + "/" + query(super.getHref());
        }

        public UserRef build() {
            return new UserRef(id, getHref());
        }
    }

    public static final Parcelable.Creator<UserRef> CREATOR = new Parcelable.Creator<UserRef>() {
        @Override
        public UserRef createFromParcel(Parcel source) {
            // Reads id, then href, matching the constructor's argument order, so the parcel must
            // hold them in that order.
            return new UserRef(source.readString(), source.readString());
        }

        @Override
        public UserRef[] newArray(int size) {
            return new UserRef[size];
        }
    };
}
