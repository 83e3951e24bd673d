package com.ua.zenvenix.internal.workoutrating;

import com.ua.zenvenix.FetchCallback;
import com.ua.zenvenix.Request;
import com.ua.zenvenix.UaException;

import java.util.List;

/**
 * The workout rating campaigns that run now.
 */
public interface RatingCampaignManager {

    /**
     * The campaigns running at the current time.
     */
    List<RatingCampaign> fetchActiveRatingCampaigns() throws UaException;

    /**
     * The campaigns running at the current time. Asynchronous.
     */
    Request fetchActiveRatingCampaigns(FetchCallback<List<RatingCampaign>> callback);
}
