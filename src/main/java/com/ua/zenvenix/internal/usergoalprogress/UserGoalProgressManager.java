package com.ua.zenvenix.internal.usergoalprogress;

import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.EntityListRef;
import com.ua.zenvenix.FetchCallback;
import com.ua.zenvenix.Request;
import com.ua.zenvenix.UaException;

/**
 * The progress of the user's goals.
 */
public interface UserGoalProgressManager {

    /**
     * Fetches a page of progress entries.
     */
    EntityList<UserGoalProgress> fetchUserGoalProgress(EntityListRef<UserGoalProgress> ref) throws UaException;

    /**
     * Fetches a page of progress entries. Asynchronous.
     */
    Request fetchUserGoalProgress(EntityListRef<UserGoalProgress> ref, FetchCallback<EntityList<UserGoalProgress>> callback);
}
