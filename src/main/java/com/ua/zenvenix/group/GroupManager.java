package com.ua.zenvenix.group;

import com.ua.zenvenix.CreateCallback;
import com.ua.zenvenix.FetchCallback;
import com.ua.zenvenix.Request;

/**
 * Reads and creates groups, such as challenges.
 */
public interface GroupManager {

    Request fetchGroup(GroupRef ref, FetchCallback<Group> callback);

    /** Creates the group; the callback gets it as the server keeps it. */
    Request createGroup(Group group, CreateCallback<Group> callback);
}
