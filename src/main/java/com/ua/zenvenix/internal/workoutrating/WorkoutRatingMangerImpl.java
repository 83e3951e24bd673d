package com.ua.zenvenix.internal.workoutrating;

import com.ua.zenvenix.CreateCallback;
import com.ua.zenvenix.Request;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.cache.CachePolicy;
import com.ua.zenvenix.cache.CacheSettings;
import com.ua.zenvenix.cache.DiskCache;
import com.ua.zenvenix.cache.MemCache;
import com.ua.zenvenix.internal.AbstractManager;

import java.util.concurrent.ExecutorService;

/**
 * Saves workout ratings through their service; nothing is cached.
 */
public class WorkoutRatingMangerImpl extends AbstractManager<WorkoutRating> implements WorkoutRatingManger {

    /**
     * Ratings are only sent, so there are no caches and every call goes to the network.
     */
    public WorkoutRatingMangerImpl(WorkoutRatingService service, ExecutorService executorService) {
        super(new CacheSettings(CachePolicy.NETWORK_ONLY, -1), null, null, service, executorService);
    }

    @Override
    public WorkoutRating createRating(WorkoutRating entity) throws UaException {
        return create(entity);
    }

    @Override
    public Request createRating(WorkoutRating entity, CreateCallback<WorkoutRating> callback) {
        return create(entity, callback);
    }
}
