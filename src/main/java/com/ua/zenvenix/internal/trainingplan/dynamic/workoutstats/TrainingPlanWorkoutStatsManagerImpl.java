/*
 * Gives TrainingPlanWorkoutStatsManager its two fetch calls by handing each one to the inherited
 * AbstractManager fetch; there is no page, create, patch or delete call. The blocking form returns
 * the stats and throws UaException, and the asynchronous form returns a Request.
 */
package com.ua.zenvenix.internal.trainingplan.dynamic.workoutstats;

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
 * Reads training plan workout stats through their service.
 */
public class TrainingPlanWorkoutStatsManagerImpl extends AbstractManager<TrainingPlanWorkoutStats> implements TrainingPlanWorkoutStatsManager {

    public TrainingPlanWorkoutStatsManagerImpl(CacheSettings cacheSettings, MemCache memCache, DiskCache<TrainingPlanWorkoutStats> diskCache,
            AbstractResourceService<TrainingPlanWorkoutStats> service, ExecutorService executorService) {
        // All collaborators go to AbstractManager unchanged; this class keeps no state of its own.
        super(cacheSettings, memCache, diskCache, service, executorService);
    }

    @Override
    public TrainingPlanWorkoutStats fetchWorkoutStats(Reference ref) throws UaException {
        return fetch(ref);
    }

    @Override
    public Request fetchWorkoutStats(Reference ref, FetchCallback<TrainingPlanWorkoutStats> callback) {
        // Uses cacheSettings.getDefaultCachePolicy(), read on each call; no overload takes a
        // policy.
        return fetch(ref, cacheSettings.getDefaultCachePolicy(), callback);
    }
}
