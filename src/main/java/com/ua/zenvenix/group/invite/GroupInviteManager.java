package com.ua.zenvenix.group.invite;

import com.ua.zenvenix.CreateCallback;
import com.ua.zenvenix.Request;
import com.ua.zenvenix.group.user.GroupUser;

/**
 * Invites users to groups. An invitation names the group and the invited user, as a membership
 * does.
 */
public interface GroupInviteManager {

    /** Invites the user to the group the invitation names. */
    Request createGroupInvite(GroupUser invite, CreateCallback<GroupUser> callback);
}
