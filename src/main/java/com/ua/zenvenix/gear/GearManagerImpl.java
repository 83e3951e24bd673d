/*
 * Answers GearManager calls by delegating. Gear model reads use the inherited AbstractManager
 * methods with the gear service and its disk cache. Every user gear call goes to a private nested
 * manager built over the user gear service; it shares the cache settings, memory cache and
 * executor but has no disk cache. The callback fetch of user gear is the only call that picks a
 * cache policy itself, taking the settings' default.
 */
package com.ua.zenvenix.gear;

import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.EntityListRef;
import com.ua.zenvenix.FetchCallback;
import com.ua.zenvenix.Reference;
import com.ua.zenvenix.Request;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.cache.CachePolicy;
import com.ua.zenvenix.cache.CacheSettings;
import com.ua.zenvenix.cache.DiskCache;
import com.ua.zenvenix.cache.MemCache;
import com.ua.zenvenix.gear.user.UserGear;
import com.ua.zenvenix.gear.user.UserGearListRef;
import com.ua.zenvenix.gear.user.UserGearService;
import com.ua.zenvenix.internal.AbstractManager;

import java.util.concurrent.ExecutorService;

/**
 * Reads gear models through the gear service, and users' gear through the user gear service
 * with the same cache settings and memory cache.
 */
public class GearManagerImpl extends AbstractManager<Gear> implements GearManager {

    /**
     * Runs all user gear reads and changes. It is built in the constructor from the same cache
     * settings, memory cache and executor as this manager.
     */
    private final UserGearReader userGear;

    public GearManagerImpl(CacheSettings cacheSettings, MemCache memCache, DiskCache<Gear> diskCache,
                           GearService service, UserGearService userGearService, ExecutorService executorService) {
        super(cacheSettings, memCache, diskCache, service, executorService);
        this.userGear = new UserGearReader(cacheSettings, memCache, userGearService, executorService);
    }

    @Override
    public Gear fetchGear(GearRef ref) throws UaException {
        return fetch(ref);
    }

    @Override
    public EntityList<Gear> fetchGearList(EntityListRef<Gear> ref) throws UaException {
        return fetchPage(ref);
    }

    @Override
    public UserGear createUserGear(UserGear gear) throws UaException {
        return userGear.create(gear);
    }

    @Override
    public EntityList<UserGear> fetchUserGear(EntityListRef<UserGear> ref) throws UaException {
        return userGear.fetchPage(ref);
    }

    @Override
    public EntityList<UserGear> fetchUserGear(UserGearListRef ref, CachePolicy cachePolicy) throws UaException {
        return userGear.fetchPage(ref, cachePolicy);
    }

    @Override
    public Request fetchUserGear(UserGearListRef ref, FetchCallback<EntityList<UserGear>> callback) {
        // This variant takes no policy from the caller, so it uses the default from the shared
        // cache settings, which the base class keeps.
        return userGear.fetchPage(ref, cacheSettings.getDefaultCachePolicy(), callback);
    }

    @Override
    public UserGear updateUserGear(UserGear gear) throws UaException {
        // Addresses the patch by the reference from the gear's "self" link, so the gear passed in
        // needs that link, as one returned by the service carries.
        return userGear.patch(gear, gear.getRef());
    }

    @Override
    public void deleteUserGear(UserGear gear) throws UaException {
        // Deletes by the same "self" reference as the update; the gear object itself is not sent.
        userGear.delete(gear.getRef());
    }

    /** Runs the user gear reads and changes. */
    private static class UserGearReader extends AbstractManager<UserGear> {

        UserGearReader(CacheSettings cacheSettings, MemCache memCache, UserGearService service,
                       ExecutorService executorService) {
            // No disk cache is given, so user gear can be cached in memory at most.
            super(cacheSettings, memCache, null, service, executorService);
        }

        /**
         * Each override only calls super. Redeclaring the protected methods in this package lets
         * the enclosing class call them on this instance; otherwise Java's protected access rules
         * would block that call from another package.
         */
        @Override
        protected EntityList<UserGear> fetchPage(EntityListRef<UserGear> ref) throws UaException {
            return super.fetchPage(ref);
        }

        @Override
        protected EntityList<UserGear> fetchPage(EntityListRef<UserGear> ref, CachePolicy policy) throws UaException {
            return super.fetchPage(ref, policy);
        }

        @Override
        protected Request fetchPage(EntityListRef<UserGear> ref, CachePolicy policy,
                                    FetchCallback<EntityList<UserGear>> callback) {
            return super.fetchPage(ref, policy, callback);
        }

        @Override
        protected UserGear create(UserGear entity) throws UaException {
            return super.create(entity);
        }

        @Override
        protected UserGear patch(UserGear entity, Reference ref) throws UaException {
            return super.patch(entity, ref);
        }

        @Override
        protected <R extends Reference> R delete(R ref) throws UaException {
            return super.delete(ref);
        }
    }
}
