package com.ua.zenvenix.internal.trainingplan;

/**
 * The kind of plan a training plan session belongs to: a user-built recurring plan or a generated
 * dynamic plan.
 */
public enum TrainingPlanType {
    RECURRING,
    DYNAMIC
}
