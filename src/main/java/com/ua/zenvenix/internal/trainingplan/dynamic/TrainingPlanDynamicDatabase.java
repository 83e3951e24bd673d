package com.ua.zenvenix.internal.trainingplan.dynamic;

import android.content.Context;

import com.ua.zenvenix.internal.util.EntityDatabase;
import com.ua.zenvenix.internal.util.InternalGsonFactory;

/**
 * The disk cache of dynamic training plans.
 */
public class TrainingPlanDynamicDatabase extends EntityDatabase<TrainingPlanDynamic> {

    private static final String DATABASE_NAME = "training_plan_dynamic.db";

    private static TrainingPlanDynamicDatabase instance;

    private TrainingPlanDynamicDatabase(Context context) {
        super(context, DATABASE_NAME, InternalGsonFactory.newInstance(TrainingPlanDynamic.class, TrainingPlanDynamicImpl.class), TrainingPlanDynamicImpl.class);
    }

    /**
     * The one database of the application; it is opened again when the application changes.
     */
    public static synchronized TrainingPlanDynamicDatabase getInstance(Context context) {
        if (instance == null || !instance.isFor(context)) {
            instance = new TrainingPlanDynamicDatabase(context);
        }
        return instance;
    }
}
