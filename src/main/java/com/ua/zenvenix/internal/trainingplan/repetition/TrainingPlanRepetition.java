package com.ua.zenvenix.internal.trainingplan.repetition;

import com.google.gson.annotations.SerializedName;
import com.ua.zenvenix.internal.trainingplan.repetition.intensity.TrainingPlanRepetitionIntensity;

/**
 * One repetition of a training plan exercise: an effort held for a duration, and for interval
 * work also a distance.
 */
public class TrainingPlanRepetition {

    @SerializedName("intensity")
    TrainingPlanRepetitionIntensity intensity;

    @SerializedName("duration")
    Double duration;

    @SerializedName("distance")
    Double distance;

    public TrainingPlanRepetition() {
    }

    public TrainingPlanRepetitionIntensity getIntensity() {
        return intensity;
    }

    /**
     * Seconds.
     */
    public Double getDuration() {
        return duration;
    }

    /**
     * Meters, or null when the repetition is held for a time only.
     */
    public Double getDistance() {
        return distance;
    }
}
