package com.ua.zenvenix.internal.trainingplan.exercise;

import com.google.gson.annotations.SerializedName;
import com.ua.zenvenix.internal.trainingplan.exercise.type.TrainingPlanExerciseType;
import com.ua.zenvenix.internal.trainingplan.repetition.TrainingPlanRepetition;

import java.util.List;

/**
 * One exercise of a training plan session: its kind, the activity, the totals and the
 * repetitions it is made of.
 */
public class TrainingPlanExercise {

    @SerializedName("type")
    TrainingPlanExerciseType type;

    @SerializedName("activity_type")
    String activityType;

    @SerializedName("distance_total")
    Double distanceTotal;

    @SerializedName("duration_total")
    Double durationTotal;

    @SerializedName("repetitions")
    List<TrainingPlanRepetition> repetitions;

    public TrainingPlanExercise() {
    }

    public TrainingPlanExerciseType getType() {
        return type;
    }

    /**
     * The activity type id.
     */
    public String getActivityType() {
        return activityType;
    }

    /**
     * Meters, or null.
     */
    public Double getDistanceTotal() {
        return distanceTotal;
    }

    /**
     * Seconds, or null.
     */
    public Double getDurationTotal() {
        return durationTotal;
    }

    public List<TrainingPlanRepetition> getRepetitions() {
        return repetitions;
    }
}
