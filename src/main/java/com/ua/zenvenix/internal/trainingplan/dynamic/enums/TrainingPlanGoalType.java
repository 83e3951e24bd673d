package com.ua.zenvenix.internal.trainingplan.dynamic.enums;

/**
 * The goal a dynamic plan trains for: a race of a set distance, or a custom distance.
 */
public enum TrainingPlanGoalType {
    DISTANCE,
    DISTANCE_CUSTOM
}
