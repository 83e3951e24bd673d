package com.velvadex.android.externalsync.mapper;

import com.google.android.gms.fitness.FitnessActivities;
import com.velvadex.android.externalsync.shealth.exercise.SHealthExercises;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Maps an activity type id of the API to the matching Google Fit activity and S Health exercise
 * type. Only the ids in its table are known; callers fall back to the parent or root activity type
 * for the rest.
 */
@Singleton
public class ActivityMapper {

    /** Activity type ids of the API that this table knows. */
    public static final String WALK = "9";
    public static final String RUN = "16";
    public static final String BIKE = "11";
    public static final String HIKE = "24";
    public static final String SWIM = "15";
    public static final String YOGA = "23";
    public static final String TREADMILL = "208";
    public static final String ELLIPTICAL = "214";

    private final Map<String, String> googleFitActivities = new HashMap<>();
    private final Map<String, Integer> sHealthExercises = new HashMap<>();

    @Inject
    public ActivityMapper() {
        add(WALK, FitnessActivities.WALKING, SHealthExercises.WALKING);
        add(RUN, FitnessActivities.RUNNING, SHealthExercises.RUNNING);
        add(BIKE, FitnessActivities.BIKING, SHealthExercises.CYCLING);
        add(HIKE, FitnessActivities.HIKING, SHealthExercises.HIKING);
        add(SWIM, FitnessActivities.SWIMMING, SHealthExercises.SWIMMING);
        add(YOGA, FitnessActivities.YOGA, SHealthExercises.YOGA);
        add(TREADMILL, FitnessActivities.RUNNING_TREADMILL, SHealthExercises.TREADMILL);
        add(ELLIPTICAL, FitnessActivities.ELLIPTICAL, SHealthExercises.ELLIPTICAL_TRAINER);
    }

    private void add(String activityTypeId, String googleFitActivity, int sHealthExercise) {
        googleFitActivities.put(activityTypeId, googleFitActivity);
        sHealthExercises.put(activityTypeId, sHealthExercise);
    }

    /**
     * The Google Fit activity for the activity type id, or null when the id is not in the table.
     */
    public String getGoogleFitActivityByActivityId(String activityTypeId) {
        return googleFitActivities.get(activityTypeId);
    }

    /**
     * The S Health exercise type for the activity type id, or CUSTOM_TYPE when the id is not in
     * the table (the workout's name is then written as the custom label).
     */
    public int getSHealthExerciseByActivityId(String activityTypeId) {
        Integer exercise = sHealthExercises.get(activityTypeId);
        return exercise != null ? exercise : SHealthExercises.CUSTOM_TYPE;
    }
}
