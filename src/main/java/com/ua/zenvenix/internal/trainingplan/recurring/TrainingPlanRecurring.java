package com.ua.zenvenix.internal.trainingplan.recurring;

import com.ua.zenvenix.Entity;
import com.ua.zenvenix.internal.trainingplan.TrainingPlanRef;

/**
 * A training plan the user built from sessions that repeat every week.
 */
public interface TrainingPlanRecurring extends Entity<TrainingPlanRef> {

    /**
     * Whether the user stopped the plan.
     */
    boolean isStopped();

    String getName();
}
