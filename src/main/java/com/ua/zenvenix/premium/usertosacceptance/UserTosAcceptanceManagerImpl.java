/*
 * Checks and records terms of service acceptances, always over the network. The base manager gets
 * NETWORK_ONLY settings and no disk cache. hasAccepted queries the collection filtered by user and
 * version, and acceptTos creates a new acceptance.
 */
package com.ua.zenvenix.premium.usertosacceptance;

import com.ua.zenvenix.UaException;
import com.ua.zenvenix.cache.CachePolicy;
import com.ua.zenvenix.cache.CacheSettings;
import com.ua.zenvenix.cache.MemCache;
import com.ua.zenvenix.internal.AbstractManager;
import com.ua.zenvenix.internal.LinkListRef;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.concurrent.ExecutorService;

/**
 * Reads and records acceptances through the service, always from the network.
 */
public class UserTosAcceptanceManagerImpl extends AbstractManager<UserTosAcceptance> implements UserTosAcceptanceManager {

    public UserTosAcceptanceManagerImpl(MemCache memCache, UserTosAcceptanceService service, ExecutorService executorService) {
        // Builds NETWORK_ONLY settings with -1 as the second value and passes null for the disk
        // cache, so reads here do not go through a disk cache.
        super(new CacheSettings(CachePolicy.NETWORK_ONLY, -1), memCache, null, service, executorService);
    }

    @Override
    public boolean hasAccepted(String userId, int tosVersion) throws UaException {
        String href;
        try {
            // The user id is URL-encoded (for example "a b" becomes "a+b"), and the int version is
            // appended as it is, for example "...?user_id=a+b&tos_version=3".
            href = UserTosAcceptanceService.PATH + "?user_id=" + URLEncoder.encode(userId, "UTF-8")
                    + "&tos_version=" + tosVersion;
        } catch (UnsupportedEncodingException e) {
            // Every Java platform supports UTF-8, so this only turns the checked exception into an
            // unchecked one.
            throw new IllegalStateException(e);
        }
        // Only the one page that fetchPage returns is scanned. Each entry is checked again against
        // both the user id and the version, so an entry for another user or version returns false.
        for (UserTosAcceptance acceptance : fetchPage(new LinkListRef<UserTosAcceptance>(href), CachePolicy.NETWORK_ONLY).getAll()) {
            if (userId.equals(acceptance.getUserId()) && acceptance.getTosVersion() == tosVersion) {
                return true;
            }
        }
        return false;
    }

    @Override
    public UserTosAcceptance acceptTos(String userId, int tosVersion) throws UaException {
        // The acceptance is sent with only user_id and tos_version set; the base create returns
        // what the service sends back.
        return create(new UserTosAcceptance(userId, tosVersion));
    }
}
