package com.ua.zenvenix.internal.trainingplan.dynamic;

import com.ua.zenvenix.Entity;
import com.ua.zenvenix.internal.trainingplan.TrainingPlanRef;

/**
 * A training plan generated from a program for a goal, e.g. a race on a day.
 */
public interface TrainingPlanDynamic extends Entity<TrainingPlanRef> {

    /**
     * Whether the user stopped the plan.
     */
    boolean isStopped();

    TrainingPlanGoal getTrainingPlanGoal();

    /**
     * The href of the sponsor campaign the plan came with, or null.
     */
    String getCampaignHref();

    /**
     * The href of the program the plan was generated from.
     */
    String getDynamicProgramTypeHref();
}
