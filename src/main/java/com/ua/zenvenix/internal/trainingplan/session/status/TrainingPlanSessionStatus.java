package com.ua.zenvenix.internal.trainingplan.session.status;

/**
 * Where a training plan session stands: still to do, done, or skipped by the user.
 */
public enum TrainingPlanSessionStatus {
    PLANNED,
    COMPLETED,
    SKIPPED,
    /** Skipped, with the reason the user gave. */
    INJURY,
    SICK,
    TRAVELING,
    TOO_BUSY,
    OTHER
}
