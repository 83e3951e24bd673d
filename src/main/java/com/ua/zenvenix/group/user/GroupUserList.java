package com.ua.zenvenix.group.user;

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
}
