package com.ua.zenvenix.internal.workoutrating;

import android.content.Context;

import com.ua.zenvenix.internal.util.EntityDatabase;
import com.ua.zenvenix.net.json.GsonFactory;

/**
 * The disk cache of rating campaigns.
 */
public class RatingCampaignDatabase extends EntityDatabase<RatingCampaign> {

    private static final String DATABASE_NAME = "rating_campaign.db";

    private static RatingCampaignDatabase instance;

    private RatingCampaignDatabase(Context context) {
        super(context, DATABASE_NAME, GsonFactory.newInstance(), RatingCampaign.class);
    }

    /**
     * The one database of the application; it is opened again when the application changes.
     */
    public static synchronized RatingCampaignDatabase getInstance(Context context) {
        if (instance == null || !instance.isFor(context)) {
            instance = new RatingCampaignDatabase(context);
        }
        return instance;
    }
}
