/*
 * One page of friendships. The page is tied to the "friendship" list key and can be rebuilt from a
 * Parcel through its CREATOR.
 */
package com.ua.zenvenix.friendship;

import android.os.Parcel;

import com.ua.zenvenix.internal.AbstractEntityList;

/**
 * A page of friendships.
 */
public class FriendshipList extends AbstractEntityList<Friendship> {

    public FriendshipList() {
    }

    @Override
    protected String getListKey() {
        return "friendship";
    }

    protected FriendshipList(Parcel in) {
        super(in);
    }

    /**
     * Android finds this public static field by its exact name CREATOR when unparcelling, so
     * renaming it stops lists being read back.
     */
    public static final Creator<FriendshipList> CREATOR = new Creator<FriendshipList>() {
        @Override
        public FriendshipList createFromParcel(Parcel source) {
            return new FriendshipList(source);
        }

        @Override
        public FriendshipList[] newArray(int size) {
            return new FriendshipList[size];
        }
    };
}
