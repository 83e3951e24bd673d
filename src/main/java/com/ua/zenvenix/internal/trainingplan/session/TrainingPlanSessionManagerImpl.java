/*
 * Maps the session operations onto the fetch, patch and delete of AbstractManager; this class
 * offers no create or list. Synchronous methods return the result or throw UaException, and
 * asynchronous ones return a Request and report to a callback. Asynchronous fetches that take no
 * policy argument read the default policy from cacheSettings on each call.
 */
package com.ua.zenvenix.internal.trainingplan.session;

import com.ua.zenvenix.CreateCallback;
import com.ua.zenvenix.DeleteCallback;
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
 * Reads and changes training plan sessions through their service, kept in the session database.
 */
public class TrainingPlanSessionManagerImpl extends AbstractManager<TrainingPlanSession> implements TrainingPlanSessionManager {

    /**
     * The disk cache holds TrainingPlanSession entities. The constructor keeps nothing itself and
     * hands all five collaborators to the base class.
     */
    public TrainingPlanSessionManagerImpl(CacheSettings cacheSettings, MemCache memCache, DiskCache<TrainingPlanSession> diskCache,
            AbstractResourceService<TrainingPlanSession> service, ExecutorService executorService) {
        super(cacheSettings, memCache, diskCache, service, executorService);
    }

    @Override
    public TrainingPlanSession fetchTrainingPlanSession(Reference ref) throws UaException {
        return fetch(ref);
    }

    @Override
    public Request fetchTrainingPlanSession(Reference ref, FetchCallback<TrainingPlanSession> callback) {
        return fetch(ref, cacheSettings.getDefaultCachePolicy(), callback);
    }

    @Override
    public Request fetchTrainingPlanSession(Reference ref, CachePolicy cachePolicy, FetchCallback<TrainingPlanSession> callback) {
        return fetch(ref, cachePolicy, callback);
    }

    @Override
    public TrainingPlanSession patchTrainingPlanSession(TrainingPlanSession entity, Reference ref) throws UaException {
        // A session from TrainingPlanSessionBuilderImpl built with patch true carries only the
        // status, notes and workout link that were set, so only those are in the entity.
        return patch(entity, ref);
    }

    @Override
    public Request patchTrainingPlanSession(TrainingPlanSession entity, Reference ref, CreateCallback<TrainingPlanSession> callback) {
        // The patched session comes back through a CreateCallback.
        return patch(entity, ref, callback);
    }

    @Override
    public Reference deleteTrainingPlanSession(Reference ref) throws UaException {
        return delete(ref);
    }

    @Override
    public Request deleteTrainingPlanSession(Reference ref, DeleteCallback<Reference> callback) {
        return delete(ref, callback);
    }
}
