package com.ua.zenvenix.group.user;

import com.ua.zenvenix.CreateCallback;
import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.EntityListRef;
import com.ua.zenvenix.FetchCallback;
import com.ua.zenvenix.Request;
import com.ua.zenvenix.UaException;

/**
 * Reads a group's members and adds users to groups.
 */
public interface GroupUserManager {

    /** Adds the user to the group the membership names. */
    Request createGroupUser(GroupUser groupUser, CreateCallback<GroupUser> callback);

    Request fetchGroupUserList(EntityListRef<GroupUser> ref, FetchCallback<EntityList<GroupUser>> callback);

    EntityList<GroupUser> fetchGroupUserList(EntityListRef<GroupUser> ref) throws UaException;
}
