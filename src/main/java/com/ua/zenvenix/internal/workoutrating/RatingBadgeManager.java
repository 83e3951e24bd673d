package com.ua.zenvenix.internal.workoutrating;

import com.ua.zenvenix.EntityListRef;
import com.ua.zenvenix.FetchCallback;
import com.ua.zenvenix.Request;
import com.ua.zenvenix.UaException;

import java.util.List;

/**
 * The badges of rating campaigns.
 */
public interface RatingBadgeManager {

    /**
     * The badges of a campaign, from the campaign's badge list reference, in their position order.
     */
    List<RatingBadge> fetchRatingBadges(EntityListRef<RatingBadge> ref) throws UaException;

    /**
     * The badges of a campaign. Asynchronous.
     */
    Request fetchRatingBadges(EntityListRef<RatingBadge> ref, FetchCallback<List<RatingBadge>> callback);
}
