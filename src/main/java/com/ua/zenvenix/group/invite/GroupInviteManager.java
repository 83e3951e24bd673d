package com.ua.zenvenix.group.invite;

import com.ua.zenvenix.CreateCallback;
import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.EntityListRef;
import com.ua.zenvenix.FetchCallback;
import com.ua.zenvenix.Request;
import com.ua.zenvenix.group.user.GroupUser;

/**
 * Invites users to groups. An invitation names the group and the invited user, as a membership
 * does.
 */
public interface GroupInviteManager {

    /** Invites the user to the group the invitation names. */
    Request createGroupInvite(GroupUser invite, CreateCallback<GroupUser> callback);

    /** A page of invitations, e.g. /v7.1/group_invite/?user_id=ID for a user's. */
    Request fetchGroupInviteList(EntityListRef<GroupUser> ref, FetchCallback<EntityList<GroupUser>> callback);
}
