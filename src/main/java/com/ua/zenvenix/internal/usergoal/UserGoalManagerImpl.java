/*
 * Exposes the user goal operations by delegating each one to an inherited AbstractManager method,
 * which works with the caches, resource service and executor passed to the constructor. Every
 * operation comes in two forms: a blocking one that returns the result or throws UaException, and
 * an asynchronous one that returns a Request and reports through a callback. The asynchronous
 * fetches pass the default cache policy from the cache settings. The blocking fetches pass no
 * policy and leave that choice to AbstractManager.
 */
package com.ua.zenvenix.internal.usergoal;

import com.ua.zenvenix.CreateCallback;
import com.ua.zenvenix.DeleteCallback;
import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.EntityListRef;
import com.ua.zenvenix.FetchCallback;
import com.ua.zenvenix.Reference;
import com.ua.zenvenix.Request;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.cache.CacheSettings;
import com.ua.zenvenix.cache.DiskCache;
import com.ua.zenvenix.cache.MemCache;
import com.ua.zenvenix.internal.AbstractManager;
import com.ua.zenvenix.internal.AbstractResourceService;

import java.util.concurrent.ExecutorService;

/**
 * Reads and writes the user's goals through the user goal service.
 */
public class UserGoalManagerImpl extends AbstractManager<UserGoal> implements UserGoalManager {

    public UserGoalManagerImpl(CacheSettings cacheSettings, MemCache memCache, DiskCache<UserGoal> diskCache,
            AbstractResourceService<UserGoal> service, ExecutorService executorService) {
        super(cacheSettings, memCache, diskCache, service, executorService);
    }

    @Override
    public EntityList<UserGoal> fetchUserGoals(EntityListRef<UserGoal> ref) throws UaException {
        return fetchPage(ref);
    }

    @Override
    public Request fetchUserGoals(EntityListRef<UserGoal> ref, FetchCallback<EntityList<UserGoal>> callback) {
        // cacheSettings is an inherited field, and its default policy is read at call time, not at
        // construction.
        return fetchPage(ref, cacheSettings.getDefaultCachePolicy(), callback);
    }

    @Override
    public UserGoal fetchUserGoal(Reference ref) throws UaException {
        return fetch(ref);
    }

    @Override
    public Request fetchUserGoal(Reference ref, FetchCallback<UserGoal> callback) {
        return fetch(ref, cacheSettings.getDefaultCachePolicy(), callback);
    }

    @Override
    public UserGoal createUserGoal(UserGoal entity) throws UaException {
        return create(entity);
    }

    @Override
    public Request createUserGoal(UserGoal entity, CreateCallback<UserGoal> callback) {
        return create(entity, callback);
    }

    @Override
    public UserGoal patchUserGoal(UserGoal entity, Reference ref) throws UaException {
        return patch(entity, ref);
    }

    @Override
    public Request patchUserGoal(UserGoal entity, Reference ref, CreateCallback<UserGoal> callback) {
        // Patch reports through a CreateCallback, the same callback type that create uses, as the
        // interface declares.
        return patch(entity, ref, callback);
    }

    @Override
    public Reference deleteUserGoal(Reference ref) throws UaException {
        return delete(ref);
    }

    @Override
    public Request deleteUserGoal(Reference ref, DeleteCallback<Reference> callback) {
        return delete(ref, callback);
    }
}
