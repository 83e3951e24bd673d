/*
 * A list of users that AbstractEntityList fills from JSON or a Parcel, with a CREATOR so Android
 * can rebuild it from a Parcel.
 */
package com.ua.zenvenix.user;

import android.os.Parcel;

import com.ua.zenvenix.internal.AbstractEntityList;

/**
 * A page of users.
 */
public class UserListImpl extends AbstractEntityList<User> {

    public UserListImpl() {
    }

    @Override
    protected String getListKey() {
        // Names the key the base class uses for this list's entries.
        return "user";
    }

    /**
     * Parcel constructor used by CREATOR; the base class reads the list's state from the parcel.
     */
    protected UserListImpl(Parcel in) {
        super(in);
    }

    public static final Creator<UserListImpl> CREATOR = new Creator<UserListImpl>() {
        @Override
        public UserListImpl createFromParcel(Parcel source) {
            return new UserListImpl(source);
        }

        @Override
        public UserListImpl[] newArray(int size) {
            return new UserListImpl[size];
        }
    };
}
