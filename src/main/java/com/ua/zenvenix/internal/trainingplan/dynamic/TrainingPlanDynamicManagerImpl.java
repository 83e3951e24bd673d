/*
 * Gives the TrainingPlanDynamicManager calls their AbstractManager behavior: each method hands its
 * arguments straight to the inherited fetch, fetchPage, create, patch or delete. The blocking
 * forms return the entity, page or reference and throw UaException, while the asynchronous forms
 * return a Request and report through the callback. Asynchronous fetches that take no cache policy
 * use cacheSettings.getDefaultCachePolicy(), and the three-argument fetch passes the caller's
 * policy through.
 */
package com.ua.zenvenix.internal.trainingplan.dynamic;

import com.ua.zenvenix.CreateCallback;
import com.ua.zenvenix.DeleteCallback;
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
import com.ua.zenvenix.internal.AbstractManager;
import com.ua.zenvenix.internal.AbstractResourceService;

import java.util.concurrent.ExecutorService;

/**
 * Reads and writes dynamic training plans through their service, kept in the dynamic plan database.
 */
public class TrainingPlanDynamicManagerImpl extends AbstractManager<TrainingPlanDynamic> implements TrainingPlanDynamicManager {

    /**
     * All collaborators are handed to AbstractManager unchanged; this class keeps no state of its
     * own.
     */
    public TrainingPlanDynamicManagerImpl(CacheSettings cacheSettings, MemCache memCache, DiskCache<TrainingPlanDynamic> diskCache,
            AbstractResourceService<TrainingPlanDynamic> service, ExecutorService executorService) {
        super(cacheSettings, memCache, diskCache, service, executorService);
    }

    @Override
    public TrainingPlanDynamic fetchTrainingPlanDynamic(Reference ref) throws UaException {
        // The blocking fetch takes no cache policy, so any choice of policy is left to
        // AbstractManager.
        return fetch(ref);
    }

    @Override
    public Request fetchTrainingPlanDynamic(Reference ref, FetchCallback<TrainingPlanDynamic> callback) {
        // The default policy is read from cacheSettings on each call rather than stored.
        return fetch(ref, cacheSettings.getDefaultCachePolicy(), callback);
    }

    @Override
    public Request fetchTrainingPlanDynamic(Reference ref, CachePolicy cachePolicy, FetchCallback<TrainingPlanDynamic> callback) {
        return fetch(ref, cachePolicy, callback);
    }

    @Override
    public EntityList<TrainingPlanDynamic> fetchTrainingPlanDynamicList(EntityListRef<TrainingPlanDynamic> ref) throws UaException {
        return fetchPage(ref);
    }

    @Override
    public Request fetchTrainingPlanDynamicList(EntityListRef<TrainingPlanDynamic> ref, FetchCallback<EntityList<TrainingPlanDynamic>> callback) {
        // Page fetches have no overload that takes a cache policy, so the asynchronous form always
        // uses the default.
        return fetchPage(ref, cacheSettings.getDefaultCachePolicy(), callback);
    }

    @Override
    public TrainingPlanDynamic createTrainingPlanDynamic(TrainingPlanDynamic entity) throws UaException {
        return create(entity);
    }

    @Override
    public Request createTrainingPlanDynamic(TrainingPlanDynamic entity, CreateCallback<TrainingPlanDynamic> callback) {
        return create(entity, callback);
    }

    @Override
    public TrainingPlanDynamic patchTrainingPlanDynamic(TrainingPlanDynamic entity, Reference ref) throws UaException {
        return patch(entity, ref);
    }

    @Override
    public Request patchTrainingPlanDynamic(TrainingPlanDynamic entity, Reference ref, CreateCallback<TrainingPlanDynamic> callback) {
        // The patched entity reaches the caller through a CreateCallback, the same callback type
        // that create uses.
        return patch(entity, ref, callback);
    }

    @Override
    public Reference deleteTrainingPlanDynamic(Reference ref) throws UaException {
        // Returns the Reference that the inherited delete gives back.
        return delete(ref);
    }

    @Override
    public Request deleteTrainingPlanDynamic(Reference ref, DeleteCallback<Reference> callback) {
        return delete(ref, callback);
    }
}
