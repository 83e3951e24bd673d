package com.ua.zenvenix.internal.trainingplan.repetition.intensity;

/**
 * The effort of one repetition. The order is relied on: the voice coach indexes its frequency
 * matrix by ordinal().
 */
public enum TrainingPlanRepetitionIntensity {
    WALKING,
    WALKING_FAST,
    JOGGING,
    EASY,
    MODERATE,
    TEMPO,
    FAST,
    VERY_FAST,
    MAXIMUM,
    RECOVERY,
    WARM_UP,
    COOL_DOWN
}
