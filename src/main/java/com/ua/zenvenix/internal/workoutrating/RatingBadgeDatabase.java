package com.ua.zenvenix.internal.workoutrating;

import android.content.Context;

import com.ua.zenvenix.internal.util.EntityDatabase;
import com.ua.zenvenix.net.json.GsonFactory;

/**
 * The disk cache of rating badges, page by page.
 */
public class RatingBadgeDatabase extends EntityDatabase<RatingBadge> {

    private static final String DATABASE_NAME = "rating_badge.db";

    private static RatingBadgeDatabase instance;

    private RatingBadgeDatabase(Context context) {
        super(context, DATABASE_NAME, GsonFactory.newInstance(), RatingBadge.class);
    }

    /**
     * The one database of the application; it is opened again when the application changes.
     */
    public static synchronized RatingBadgeDatabase getInstance(Context context) {
        if (instance == null || !instance.isFor(context)) {
            instance = new RatingBadgeDatabase(context);
        }
        return instance;
    }
}
