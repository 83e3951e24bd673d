/*
 * Maps the recurring-plan operations onto the generic fetch, fetchPage, create, patch and delete
 * of AbstractManager, which holds the caches, the service and the executor passed to the
 * constructor. Each synchronous method returns the result or throws UaException; each asynchronous
 * one returns a Request and reports to its callback. Asynchronous fetches that take no policy
 * argument use the default policy from cacheSettings, so changing that default changes how they
 * cache.
 */
package com.ua.zenvenix.internal.trainingplan.recurring;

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
 * Reads and writes recurring training plans through their service.
 */
public class TrainingPlanRecurringManagerImpl extends AbstractManager<TrainingPlanRecurring> implements TrainingPlanRecurringManager {

    /**
     * All five collaborators go straight to the base class; this class keeps no state of its own.
     */
    public TrainingPlanRecurringManagerImpl(CacheSettings cacheSettings, MemCache memCache, DiskCache<TrainingPlanRecurring> diskCache,
            AbstractResourceService<TrainingPlanRecurring> service, ExecutorService executorService) {
        super(cacheSettings, memCache, diskCache, service, executorService);
    }

    @Override
    public TrainingPlanRecurring fetchTrainingPlanRecurring(Reference ref) throws UaException {
        return fetch(ref);
    }

    @Override
    public Request fetchTrainingPlanRecurring(Reference ref, FetchCallback<TrainingPlanRecurring> callback) {
        // The default is read on each call, not fixed at construction.
        return fetch(ref, cacheSettings.getDefaultCachePolicy(), callback);
    }

    @Override
    public Request fetchTrainingPlanRecurring(Reference ref, CachePolicy cachePolicy, FetchCallback<TrainingPlanRecurring> callback) {
        return fetch(ref, cachePolicy, callback);
    }

    @Override
    public EntityList<TrainingPlanRecurring> fetchTrainingPlanRecurringList(EntityListRef<TrainingPlanRecurring> ref) throws UaException {
        return fetchPage(ref);
    }

    /**
     * No overload takes a cache policy for pages, so asynchronous page fetches here always use the
     * default.
     */
    @Override
    public Request fetchTrainingPlanRecurringList(EntityListRef<TrainingPlanRecurring> ref, FetchCallback<EntityList<TrainingPlanRecurring>> callback) {
        return fetchPage(ref, cacheSettings.getDefaultCachePolicy(), callback);
    }

    @Override
    public TrainingPlanRecurring createTrainingPlanRecurring(TrainingPlanRecurring entity) throws UaException {
        return create(entity);
    }

    @Override
    public Request createTrainingPlanRecurring(TrainingPlanRecurring entity, CreateCallback<TrainingPlanRecurring> callback) {
        return create(entity, callback);
    }

    @Override
    public TrainingPlanRecurring patchTrainingPlanRecurring(TrainingPlanRecurring entity, Reference ref) throws UaException {
        return patch(entity, ref);
    }

    /**
     * The patched plan reaches the caller through a CreateCallback, the same callback type that
     * create uses.
     */
    @Override
    public Request patchTrainingPlanRecurring(TrainingPlanRecurring entity, Reference ref, CreateCallback<TrainingPlanRecurring> callback) {
        return patch(entity, ref, callback);
    }

    @Override
    public Reference deleteTrainingPlanRecurring(Reference ref) throws UaException {
        // The synchronous form returns the Reference; the asynchronous form below hands it to a
        // DeleteCallback.
        return delete(ref);
    }

    @Override
    public Request deleteTrainingPlanRecurring(Reference ref, DeleteCallback<Reference> callback) {
        return delete(ref, callback);
    }
}
