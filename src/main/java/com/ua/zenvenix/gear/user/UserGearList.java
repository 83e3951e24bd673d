/*
 * A page of a user's gear, created by Gson during JSON parsing or rebuilt from a parcel by the
 * base list's constructor. The class itself only supplies the embedded key and the creator the
 * platform needs.
 */
package com.ua.zenvenix.gear.user;

import android.os.Parcel;

import com.ua.zenvenix.internal.AbstractEntityList;

/**
 * A page of a user's gear, under "user_gear" in "_embedded".
 */
public class UserGearList extends AbstractEntityList<UserGear> {

    /**
     * The key in the response's "_embedded" object that holds this page's entries.
     */
    private static final String LIST_KEY = "user_gear";

    public UserGearList() {
    }

    @Override
    protected String getListKey() {
        return LIST_KEY;
    }

    protected UserGearList(Parcel in) {
        super(in);
    }

    public static final Creator<UserGearList> CREATOR = new Creator<UserGearList>() {
        @Override
        public UserGearList createFromParcel(Parcel source) {
            return new UserGearList(source);
        }

        @Override
        public UserGearList[] newArray(int size) {
            return new UserGearList[size];
        }
    };
}
