/*
 * Sends and reads group invitations, which are modelled as GroupUser memberships, through the
 * invite service. It gives the base manager no memory or disk cache. The list fetch still passes
 * the default cache policy from the settings, and create hands the invitation to the service's
 * create URL.
 */
package com.ua.zenvenix.group.invite;

import com.ua.zenvenix.CreateCallback;
import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.EntityListRef;
import com.ua.zenvenix.FetchCallback;
import com.ua.zenvenix.Request;
import com.ua.zenvenix.cache.CacheSettings;
import com.ua.zenvenix.group.user.GroupUser;
import com.ua.zenvenix.internal.AbstractManager;

import java.util.concurrent.ExecutorService;

/**
 * Sends and reads invitations through the group invite service.
 */
public class GroupInviteManagerImpl extends AbstractManager<GroupUser> implements GroupInviteManager {

    public GroupInviteManagerImpl(CacheSettings cacheSettings, GroupInviteService service, ExecutorService executorService) {
        super(cacheSettings, null, null, service, executorService);
    }

    @Override
    public Request createGroupInvite(GroupUser invite, CreateCallback<GroupUser> callback) {
        return create(invite, callback);
    }

    @Override
    public Request fetchGroupInviteList(EntityListRef<GroupUser> ref, FetchCallback<EntityList<GroupUser>> callback) {
        return fetchPage(ref, cacheSettings.getDefaultCachePolicy(), callback);
    }
}
