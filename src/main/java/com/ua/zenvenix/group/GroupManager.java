package com.ua.zenvenix.group;

import com.ua.zenvenix.FetchCallback;
import com.ua.zenvenix.Request;

/**
 * Reads groups, such as challenges.
 */
public interface GroupManager {

    Request fetchGroup(GroupRef ref, FetchCallback<Group> callback);
}
