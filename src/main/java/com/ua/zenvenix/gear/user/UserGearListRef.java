/*
 * A list reference that holds only an href. The nested builder makes it from the user gear base
 * URL plus a "user" query parameter. It parcels just that href, and the creator rebuilds the
 * reference through the private constructor. From outside, a reference can therefore come only
 * from the builder or from a parcel.
 */
package com.ua.zenvenix.gear.user;

import android.os.Parcel;

import com.ua.zenvenix.EntityListRef;
import com.ua.zenvenix.Reference;
import com.ua.zenvenix.internal.BaseReferenceBuilder;
import com.ua.zenvenix.premium.net.UrlBuilderImpl;

/**
 * A reference to the first page of a user's gear.
 */
public class UserGearListRef implements EntityListRef<UserGear> {

    private final String href;

    private UserGearListRef(String href) {
        this.href = href;
    }

    public static Builder getBuilder() {
        return new Builder();
    }

    /**
     * Always null: a collection has no id.
     */
    @Override
    public String getId() {
        return null;
    }

    @Override
    public String getHref() {
        return href;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The href is the only state, so the creator reads back exactly this one string.
        dest.writeString(href);
    }

    public static final Creator<UserGearListRef> CREATOR = new Creator<UserGearListRef>() {
        @Override
        public UserGearListRef createFromParcel(Parcel source) {
            return new UserGearListRef(source.readString());
        }

        @Override
        public UserGearListRef[] newArray(int size) {
            return new UserGearListRef[size];
        }
    };

    /**
     * Builds the reference of a user's gear list: /v7.0/user_gear/?user=id.
     */
    public static class Builder extends BaseReferenceBuilder {

        private Builder() {
            // The base URL comes from a constant in UrlBuilderImpl, not from a path defined in
            // this package.
            super(UrlBuilderImpl.USER_GEAR_URL);
        }

        /**
         * The user whose gear is listed.
         */
        public Builder setUser(Reference userRef) {
            // Only the reference's id goes into the query; for example, a user reference with id
            // "7" adds user=7.
            setParam("user", userRef.getId());
            return this;
        }

        public UserGearListRef build() {
            // Call this after setUser, since the href is whatever the base builder has gathered by
            // then.
            return new UserGearListRef(getHref());
        }
    }
}
