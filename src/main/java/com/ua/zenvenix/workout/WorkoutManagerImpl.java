package com.ua.zenvenix.workout;

import com.ua.zenvenix.DeleteCallback;
import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.FetchCallback;
import com.ua.zenvenix.Request;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.cache.CacheSettings;
import com.ua.zenvenix.cache.DiskCache;
import com.ua.zenvenix.cache.MemCache;
import com.ua.zenvenix.internal.AbstractManager;

import java.util.concurrent.ExecutorService;

/**
 * Runs the workout calls through the workout service with the cache settings' policy. A workout
 * read with its time series is addressed with field_set=time_series, so it is cached apart from
 * the plain one.
 */
public class WorkoutManagerImpl extends AbstractManager<Workout> implements WorkoutManager {

    static final String TIME_SERIES_FIELD_SET = "field_set=time_series";

    public WorkoutManagerImpl(CacheSettings cacheSettings, MemCache memCache, DiskCache<Workout> diskCache,
                              WorkoutService service, ExecutorService executorService) {
        super(cacheSettings, memCache, diskCache, service, executorService);
    }

    @Override
    public Workout createWorkout(Workout workout) throws UaException {
        return create(workout);
    }

    @Override
    public Workout fetchWorkout(WorkoutRef ref, boolean withTimeSeries) throws UaException {
        return fetch(withTimeSeries ? withTimeSeries(ref) : ref);
    }

    @Override
    public Request fetchWorkout(WorkoutRef ref, boolean withTimeSeries, FetchCallback<Workout> callback) {
        return fetch(withTimeSeries ? withTimeSeries(ref) : ref, cacheSettings.getDefaultCachePolicy(), callback);
    }

    @Override
    public EntityList<Workout> fetchWorkoutList(WorkoutListRef ref) throws UaException {
        return fetchPage(ref);
    }

    @Override
    public Request fetchWorkoutList(WorkoutListRef ref, FetchCallback<EntityList<Workout>> callback) {
        return fetchPage(ref, cacheSettings.getDefaultCachePolicy(), callback);
    }

    @Override
    public WorkoutBuilder getWorkoutBuilderUpdate(Workout workout, boolean withTimeSeries) {
        return new WorkoutBuilder(workout, withTimeSeries);
    }

    /**
     * Sends the workout's fields as a patch of the stored one, so what the workout leaves out
     * (such as time series not read with it) stays as stored.
     */
    @Override
    public Workout updateWorkout(Workout workout) throws UaException {
        return patch(workout, workout.getRef());
    }

    @Override
    public Request deleteWorkout(WorkoutRef ref, DeleteCallback<WorkoutRef> callback) {
        return delete(ref, callback);
    }

    private static WorkoutRef withTimeSeries(WorkoutRef ref) {
        String href = ref.getHref();
        return new WorkoutRef(ref.getId(), href + (href.indexOf('?') < 0 ? "?" : "&") + TIME_SERIES_FIELD_SET);
    }
}
