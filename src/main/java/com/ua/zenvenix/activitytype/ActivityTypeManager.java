package com.ua.zenvenix.activitytype;

import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.FetchCallback;
import com.ua.zenvenix.Request;
import com.ua.zenvenix.UaException;

/**
 * Reads activity types, from the cache when it holds them.
 */
public interface ActivityTypeManager {

    ActivityType fetchActivityType(ActivityTypeRef ref) throws UaException;

    Request fetchActivityType(ActivityTypeRef ref, FetchCallback<ActivityType> callback);

    /** Reads every activity type from the API and caches each. */
    EntityList<ActivityType> fetchActivityTypeList() throws UaException;

    /** Caches the types of the bundled list that the cache does not hold yet. */
    void preCacheDefaultActivityTypeList(ActivityTypeInputStreamProvider provider) throws UaException;
}
