package com.ua.zenvenix.user.stats;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

/**
 * The totals of one period, or of one activity type over the whole range.
 */
public class Stats {

    @SerializedName("activity_count")
    Integer activityCount;
    @SerializedName("distance")
    Double distance;
    @SerializedName("duration")
    Double duration;
    @SerializedName("energy")
    Double energy;
    @SerializedName("date")
    Date date;
    @SerializedName("activity_type")
    String activityTypeId;

    public Stats() {
    }

    public Integer getActivityCount() {
        return activityCount;
    }

    public Double getDistance() {
        return distance;
    }

    public Double getDuration() {
        return duration;
    }
}
