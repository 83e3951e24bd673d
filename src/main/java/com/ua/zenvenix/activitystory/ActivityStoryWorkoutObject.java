/*
 * A workout a story is about, filled by Gson from the object JSON. The measured figures are kept
 * mostly as nullable wrappers, so a value the server left out stays distinguishable from zero. The
 * getters return them as read. getWorkoutRef and getWorkoutAttributionRefList turn the raw ids
 * into references on each call.
 */
package com.ua.zenvenix.activitystory;

import com.google.gson.annotations.SerializedName;
import com.ua.zenvenix.location.Location;
import com.ua.zenvenix.location.LocationImpl;
import com.ua.zenvenix.workout.WorkoutAttributionRef;
import com.ua.zenvenix.workout.WorkoutRef;

import java.util.ArrayList;
import java.util.List;

/**
 * A workout a story is about, with its main figures and highlights.
 */
public class ActivityStoryWorkoutObject extends ActivityStoryObject {

    @SerializedName("workout_id")
    String workoutId;
    @SerializedName("notes")
    String notes;
    @SerializedName("distance")
    Double distance;
    /**
     * Duration is a primitive, so a missing key reads as 0.0, unlike the nullable distance, pace
     * and energy beside it.
     */
    @SerializedName("duration")
    double duration;
    @SerializedName("avg_pace")
    Double averagePace;
    @SerializedName("energy_burned")
    Double energyBurned;
    @SerializedName("steps")
    Integer steps;
    @SerializedName("cadence")
    Integer cadence;
    @SerializedName("location")
    LocationImpl location;
    @SerializedName("highlights")
    List<ActivityStoryHighlight> highlights;
    @SerializedName("attributions")
    List<String> attributions;

    public String getNotes() {
        return notes;
    }

    public Double getDistance() {
        return distance;
    }

    public double getDuration() {
        return duration;
    }

    public Double getAveragePace() {
        return averagePace;
    }

    public Double getEnergyBurned() {
        return energyBurned;
    }

    public Integer getSteps() {
        return steps;
    }

    /** The average cadence, in strides or revolutions a minute. */
    public Integer getCadence() {
        return cadence;
    }

    public List<ActivityStoryHighlight> getHighlights() {
        // Returns the parsed list itself, or null when the JSON had no highlights; it does not
        // substitute an empty list.
        return highlights;
    }

    public ActivityStoryWorkoutObject() {
        super(Type.WORKOUT);
    }

    public Location getLocation() {
        return location;
    }

    public WorkoutRef getWorkoutRef() {
        // Null without a workout id; otherwise a WorkoutRef built from that id.
        return workoutId == null ? null : WorkoutRef.getBuilder().setId(workoutId).build();
    }

    /** The workout's attributions, such as "record_equipped", or null. */
    public List<WorkoutAttributionRef> getWorkoutAttributionRefList() {
        if (attributions == null) {
            return null;
        }
        // Builds a fresh list on each call. Each attribution id is wrapped with null as the second
        // argument, e.g. ["record_equipped"] gives one ref with id "record_equipped".
        List<WorkoutAttributionRef> refs = new ArrayList<>();
        for (String id : attributions) {
            refs.add(new WorkoutAttributionRef(id, null));
        }
        return refs;
    }
}
