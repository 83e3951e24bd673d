package com.ua.zenvenix.internal.trainingplan.exercise.type;

/**
 * What a training plan exercise asks for: a workout made of repetitions, a rest day or a race.
 */
public enum TrainingPlanExerciseType {
    WORKOUT,
    REST,
    RACE
}
