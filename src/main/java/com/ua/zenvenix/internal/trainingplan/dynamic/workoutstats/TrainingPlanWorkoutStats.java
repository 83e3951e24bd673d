package com.ua.zenvenix.internal.trainingplan.dynamic.workoutstats;

import com.google.gson.annotations.SerializedName;
import com.ua.zenvenix.Entity;
import com.ua.zenvenix.internal.Link;
import com.ua.zenvenix.internal.util.ParcelableTransferObject;

/**
 * The totals of the workouts done for a training plan.
 */
public class TrainingPlanWorkoutStats extends ParcelableTransferObject implements Entity<TrainingPlanWorkoutStatsRef> {

    public static final Creator<TrainingPlanWorkoutStats> CREATOR = creator(TrainingPlanWorkoutStats.class);

    @SerializedName("distance_total")
    Double distanceTotal;

    @SerializedName("duration_total")
    Double durationTotal;

    @SerializedName("sessions_completed")
    Integer sessionsCompleted;

    @SerializedName("sessions_total")
    Integer sessionsTotal;

    public TrainingPlanWorkoutStats() {
    }

    /**
     * The reference from the "self" link, or null before the server has given one.
     */
    @Override
    public TrainingPlanWorkoutStatsRef getRef() {
        Link self = getLink("self");
        return self == null ? null : new TrainingPlanWorkoutStatsRef(self.getId(), self.getHref());
    }

    /**
     * Meters covered in the plan's sessions so far.
     */
    public Double getDistanceTotal() {
        return distanceTotal;
    }

    /**
     * Seconds spent in the plan's sessions so far.
     */
    public Double getDurationTotal() {
        return durationTotal;
    }

    public Integer getSessionsCompleted() {
        return sessionsCompleted;
    }

    public Integer getSessionsTotal() {
        return sessionsTotal;
    }
}
