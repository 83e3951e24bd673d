package com.ua.zenvenix.internal.userlink;

import com.ua.zenvenix.CreateCallback;
import com.ua.zenvenix.Request;
import com.ua.zenvenix.UaException;

/**
 * Device user links.
 */
public interface UserLinkManager {

    /**
     * Links a device to a user.
     */
    UserLink createUserLink(UserLink entity) throws UaException;

    /**
     * Links a device to a user. Asynchronous.
     */
    Request createUserLink(UserLink entity, CreateCallback<UserLink> callback);
}
