package com.ua.zenvenix.gear.user;

import android.os.Parcel;
import android.os.Parcelable;
import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.internal.BaseReferenceBuilder;
import com.ua.zenvenix.internal.LinkListRef;
import com.ua.zenvenix.user.User;

/**
 * A reference to a page of a user's gear.
 */
public class UserGearListRef extends LinkListRef<UserGear> {

    public UserGearListRef(String href) {
        super(href);
    }

    public static Builder getBuilder() {
        return new Builder();
    }

    /** Builds a UserGearListRef from the owning user. */
    public static class Builder extends BaseReferenceBuilder {

        Builder() {
            super("/v7.1/usergear/");
        }

        public Builder setUser(EntityRef<User> value) {
            setParam("user", value == null ? null : value.getId());
            return this;
        }

        public UserGearListRef build() {
            return new UserGearListRef(getHref());
        }
    }

    public static final Parcelable.Creator<UserGearListRef> CREATOR = new Parcelable.Creator<UserGearListRef>() {
        @Override
        public UserGearListRef createFromParcel(Parcel source) {
            return new UserGearListRef(source.readString());
        }

        @Override
        public UserGearListRef[] newArray(int size) {
            return new UserGearListRef[size];
        }
    };
}
