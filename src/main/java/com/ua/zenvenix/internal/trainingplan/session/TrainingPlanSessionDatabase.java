package com.ua.zenvenix.internal.trainingplan.session;

import android.content.Context;

import com.ua.zenvenix.internal.util.EntityDatabase;
import com.ua.zenvenix.internal.util.InternalGsonFactory;

/**
 * The disk cache of training plan sessions.
 */
public class TrainingPlanSessionDatabase extends EntityDatabase<TrainingPlanSession> {

    private static final String DATABASE_NAME = "training_plan_session.db";

    private static TrainingPlanSessionDatabase instance;

    private TrainingPlanSessionDatabase(Context context) {
        super(context, DATABASE_NAME, InternalGsonFactory.newInstance(TrainingPlanSession.class, TrainingPlanSessionImpl.class), TrainingPlanSessionImpl.class);
    }

    /**
     * The one database of the application; it is opened again when the application changes.
     */
    public static synchronized TrainingPlanSessionDatabase getInstance(Context context) {
        if (instance == null || !instance.isFor(context)) {
            instance = new TrainingPlanSessionDatabase(context);
        }
        return instance;
    }
}
