package com.velvadex.android.activity.format;

import com.ua.zenvenix.UaException;
import com.ua.zenvenix.activitystory.ActivityStory;
import com.ua.zenvenix.activitystory.ActivityStoryActor;
import com.ua.zenvenix.activitystory.ActivityStoryObject;
import com.ua.zenvenix.activitystory.ActivityStoryUserActor;
import com.ua.zenvenix.activitystory.ActivityStoryWorkoutObject;
import com.ua.zenvenix.activitytype.ActivityType;
import com.ua.zenvenix.activitytype.ActivityTypeManager;
import com.ua.zenvenix.activitytype.ActivityTypeRef;
import com.ua.zenvenix.user.User;
import com.ua.zenvenix.workout.Workout;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.dal.workouts.WorkoutInfo;

import java.util.Locale;

import javax.inject.Inject;

/**
 * Names a finished workout by what was done and how far: "Walked 2.05 mi", or the verb alone
 * without a distance. Feed texts put the person first, as the feed's bold name span expects:
 * "Jo S. walked 2.05 mi". The verb comes from the activity type (ActionToVerbFormat); a type that
 * cannot be read, and a story (which carries no type), give "completed".
 */
public class WorkoutNameFormat extends BaseFormat {

    @Inject
    ActionToVerbFormat actionToVerbFormat;

    @Inject
    DistanceFormat distanceFormat;

    @Inject
    ActivityTypeManager activityTypeManager;

    @Inject
    public WorkoutNameFormat() {
        super();
    }

    /**
     * The name a workout recorded here gets when it is saved.
     */
    public String getNamePastTense(WorkoutInfo workoutInfo) {
        ActivityType activityType = null;
        if (workoutInfo.getActivityTypeId() != null) {
            activityType = fetch(ActivityTypeRef.getBuilder().setActivityTypeId(workoutInfo.getActivityTypeId()).build());
        }
        return name(actionToVerbFormat.getPastTenseVerb(activityType), workoutInfo.getDistanceMeters());
    }

    /**
     * The name shown for a workout that has none.
     */
    public String getNamePastTense(Workout workout) {
        return name(actionToVerbFormat.getPastTenseVerb(fetch(workout.getActivityTypeRef())), distanceOf(workout));
    }

    /**
     * A feed line for the user's own workout, starting with the user's display name.
     */
    public String getNameForFeed(Workout workout, User user) {
        String verb = actionToVerbFormat.getPastTenseVerb(fetch(workout.getActivityTypeRef()));
        String displayName = user.getDisplayName();
        if (displayName == null || displayName.trim().isEmpty()) {
            return name(verb, distanceOf(workout));
        }
        return displayName + " " + name(verb.toLowerCase(Locale.getDefault()), distanceOf(workout));
    }

    /**
     * A feed line for a story, starting with the user's name (a user actor's title).
     */
    public String getNamePastTense(ActivityStory story) {
        Double distance = null;
        ActivityStoryObject object = story.getObject();
        if (object instanceof ActivityStoryWorkoutObject) {
            distance = ((ActivityStoryWorkoutObject) object).getDistance();
        }
        String name = name(actionToVerbFormat.getPastTenseVerb(null), distance);
        ActivityStoryActor actor = story.getActor();
        if (actor instanceof ActivityStoryUserActor) {
            return ((ActivityStoryUserActor) actor).getTitle() + " " + name.toLowerCase(Locale.getDefault());
        }
        return name;
    }

    private String name(String verb, Double distanceMeters) {
        if (distanceMeters == null || distanceMeters <= 0) {
            return verb;
        }
        return verb + " " + distanceFormat.formatLong(distanceMeters, true);
    }

    private static Double distanceOf(Workout workout) {
        return workout.getAggregates() == null ? null : workout.getAggregates().getDistanceTotal();
    }

    /**
     * The activity type, from the SDK's cache when it has it; null when it cannot be read.
     */
    private ActivityType fetch(ActivityTypeRef ref) {
        if (ref == null) {
            return null;
        }
        try {
            return activityTypeManager.fetchActivityType(ref);
        } catch (UaException e) {
            MmfLogger.warn("WorkoutNameFormat could not read activity type " + ref.getId(), e);
            return null;
        }
    }
}
