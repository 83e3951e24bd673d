package com.ua.zenvenix.internal.trainingplan.dynamic.workoutstats;

import com.ua.zenvenix.FetchCallback;
import com.ua.zenvenix.Reference;
import com.ua.zenvenix.Request;
import com.ua.zenvenix.UaException;

/**
 * The workout totals of training plans.
 */
public interface TrainingPlanWorkoutStatsManager {

    /**
     * Fetches a plan's workout stats.
     */
    TrainingPlanWorkoutStats fetchWorkoutStats(Reference ref) throws UaException;

    /**
     * Fetches a plan's workout stats. Asynchronous.
     */
    Request fetchWorkoutStats(Reference ref, FetchCallback<TrainingPlanWorkoutStats> callback);
}
