package com.ua.zenvenix.internal.workout.template.activity;

import com.google.gson.annotations.SerializedName;
import com.ua.zenvenix.Entity;
import com.ua.zenvenix.internal.Link;
import com.ua.zenvenix.internal.util.ParcelableTransferObject;

/**
 * A template of one activity of a workout session: what to do and for how long or how far.
 */
public class ActivityTemplate extends ParcelableTransferObject implements Entity<ActivityTemplateRef> {

    public static final Creator<ActivityTemplate> CREATOR = creator(ActivityTemplate.class);

    @SerializedName("name")
    String name;

    @SerializedName("description")
    String description;

    @SerializedName("activity_type")
    String activityType;

    @SerializedName("duration")
    Integer duration;

    @SerializedName("distance")
    Double distance;

    public ActivityTemplate() {
    }

    /**
     * The reference from the "self" link, or null before the server has given one.
     */
    @Override
    public ActivityTemplateRef getRef() {
        Link self = getLink("self");
        return self == null ? null : new ActivityTemplateRef(self.getId(), self.getHref());
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    /**
     * The activity type id the template records.
     */
    public String getActivityType() {
        return activityType;
    }

    /**
     * The planned duration in seconds, or null.
     */
    public Integer getDuration() {
        return duration;
    }

    /**
     * The planned distance in meters, or null.
     */
    public Double getDistance() {
        return distance;
    }
}
