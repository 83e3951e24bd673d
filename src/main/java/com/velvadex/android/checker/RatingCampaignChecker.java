package com.velvadex.android.checker;

import com.velvadex.android.common.MmfLogger;
import com.ua.zenvenix.FetchCallback;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.internal.workoutrating.RatingCampaign;
import com.ua.zenvenix.internal.workoutrating.RatingCampaignManager;
import com.ua.zenvenix.premium.user.UserManager;

import java.util.List;

import javax.inject.Inject;

/**
 * Host-ready check: reads the workout rating campaigns that run now, which the rating manager
 * keeps in its campaign store for the screens that rate a saved workout.
 */
public class RatingCampaignChecker {

    @Inject
    UserManager userManager;

    @Inject
    RatingCampaignManager ratingCampaignManager;

    @Inject
    public RatingCampaignChecker() {
    }

    /**
     * Starts the read when a user is signed in; returns at once.
     */
    public void check() {
        if (!userManager.isAuthenticated()) {
            return;
        }
        ratingCampaignManager.fetchActiveRatingCampaigns(new FetchCallback<List<RatingCampaign>>() {
            @Override
            public void onFetched(List<RatingCampaign> campaigns, UaException e) {
                if (e != null) {
                    MmfLogger.warn("RatingCampaignChecker could not read the rating campaigns", e);
                } else {
                    MmfLogger.debug("RatingCampaignChecker active campaigns: " + campaigns.size());
                }
            }
        });
    }
}
