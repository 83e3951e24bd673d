/*
 * Gives TrainingPlanProgramManager its read-only calls by handing each one to the inherited
 * AbstractManager fetch or fetchPage; there is no create, patch or delete. The blocking forms
 * return the program or page and throw UaException. The asynchronous forms return a Request and
 * use cacheSettings.getDefaultCachePolicy(), read on each call.
 */
package com.ua.zenvenix.internal.trainingplan.dynamic.program;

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
 * Reads training plan programs through their service.
 */
public class TrainingPlanProgramManagerImpl extends AbstractManager<TrainingPlanProgram> implements TrainingPlanProgramManager {

    public TrainingPlanProgramManagerImpl(CacheSettings cacheSettings, MemCache memCache, DiskCache<TrainingPlanProgram> diskCache,
            AbstractResourceService<TrainingPlanProgram> service, ExecutorService executorService) {
        // All collaborators go to AbstractManager unchanged; this class keeps no state of its own.
        super(cacheSettings, memCache, diskCache, service, executorService);
    }

    @Override
    public TrainingPlanProgram fetchProgram(Reference ref) throws UaException {
        return fetch(ref);
    }

    @Override
    public Request fetchProgram(Reference ref, FetchCallback<TrainingPlanProgram> callback) {
        // The interface offers no cache policy parameter, so callers of the asynchronous forms
        // always get the default policy.
        return fetch(ref, cacheSettings.getDefaultCachePolicy(), callback);
    }

    @Override
    public EntityList<TrainingPlanProgram> fetchProgramList(EntityListRef<TrainingPlanProgram> ref) throws UaException {
        return fetchPage(ref);
    }

    @Override
    public Request fetchProgramList(EntityListRef<TrainingPlanProgram> ref, FetchCallback<EntityList<TrainingPlanProgram>> callback) {
        return fetchPage(ref, cacheSettings.getDefaultCachePolicy(), callback);
    }
}
