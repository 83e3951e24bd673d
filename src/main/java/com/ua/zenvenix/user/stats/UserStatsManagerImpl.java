/*
 * Fetches user stats through AbstractManager, which is given the cache settings, the memory and
 * disk caches, the stats service and the executor.
 */
package com.ua.zenvenix.user.stats;

import com.ua.zenvenix.UaException;
import com.ua.zenvenix.cache.CacheSettings;
import com.ua.zenvenix.cache.DiskCache;
import com.ua.zenvenix.cache.MemCache;
import com.ua.zenvenix.internal.AbstractManager;

import java.util.concurrent.ExecutorService;

/**
 * Reads user stats through the user stats service with the cache settings' policy.
 */
public class UserStatsManagerImpl extends AbstractManager<UserStats> implements UserStatsManager {

    public UserStatsManagerImpl(CacheSettings cacheSettings, MemCache memCache, DiskCache<UserStats> diskCache,
                                UserStatsService service, ExecutorService executorService) {
        super(cacheSettings, memCache, diskCache, service, executorService);
    }

    @Override
    public UserStats fetchUserStats(UserStatsRef ref) throws UaException {
        // The one-argument fetch passes no cache policy, unlike the profile photo manager, which
        // asks for NETWORK_ELSE_CACHE.
        return fetch(ref);
    }
}
