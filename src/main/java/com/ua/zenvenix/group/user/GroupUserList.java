/*
 * Holds one page of memberships, whose entries AbstractEntityList finds under "_embedded" →
 * "group_user". The Parcel constructor and CREATOR defer to the base class, which restores the
 * links, the entries and the total count in the order it wrote them.
 */
package com.ua.zenvenix.group.user;

import android.os.Parcel;

import com.ua.zenvenix.internal.AbstractEntityList;

/**
 * A page of a group's members.
 */
public class GroupUserList extends AbstractEntityList<GroupUser> {

    public GroupUserList() {
    }

    @Override
    protected String getListKey() {
        return "group_user";
    }

    protected GroupUserList(Parcel in) {
        super(in);
    }

    public static final Creator<GroupUserList> CREATOR = new Creator<GroupUserList>() {
        @Override
        public GroupUserList createFromParcel(Parcel source) {
            return new GroupUserList(source);
        }

        @Override
        public GroupUserList[] newArray(int size) {
            return new GroupUserList[size];
        }
    };
}
