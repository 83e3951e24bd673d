package com.ua.zenvenix.internal.brandchallenge;

import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.EntityListRef;
import com.ua.zenvenix.FetchCallback;
import com.ua.zenvenix.Request;
import com.ua.zenvenix.UaException;

/**
 * Brand challenges.
 */
public interface BrandChallengeManager {

    /**
     * Fetches a page of challenges.
     */
    EntityList<BrandChallenge> fetchBrandChallengeList(EntityListRef<BrandChallenge> ref) throws UaException;

    /**
     * Fetches a page of challenges. Asynchronous.
     */
    Request fetchBrandChallengeList(EntityListRef<BrandChallenge> ref, FetchCallback<EntityList<BrandChallenge>> callback);
}
