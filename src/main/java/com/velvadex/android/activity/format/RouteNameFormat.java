package com.velvadex.android.activity.format;

import com.ua.zenvenix.UaException;
import com.ua.zenvenix.activitytype.ActivityType;
import com.ua.zenvenix.activitytype.ActivityTypeManager;
import com.ua.zenvenix.activitytype.ActivityTypeRef;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.dal.workouts.WorkoutInfo;

import javax.inject.Inject;

/**
 * Names the route of a recorded workout as something to do again: the present-tense verb of its
 * activity type and the distance, for example "Walk 2.05 mi".
 */
public class RouteNameFormat extends BaseFormat {

    @Inject
    ActionToVerbFormat actionToVerbFormat;

    @Inject
    DistanceFormat distanceFormat;

    @Inject
    ActivityTypeManager activityTypeManager;

    @Inject
    public RouteNameFormat() {
        super();
    }

    /**
     * Without a distance, the verb alone.
     */
    public String getNamePresentTense(WorkoutInfo workoutInfo) {
        ActivityType activityType = null;
        if (workoutInfo.getActivityTypeId() != null) {
            try {
                activityType = activityTypeManager.fetchActivityType(ActivityTypeRef.getBuilder().setActivityTypeId(workoutInfo.getActivityTypeId()).build());
            } catch (UaException e) {
                MmfLogger.warn("RouteNameFormat could not read activity type " + workoutInfo.getActivityTypeId(), e);
            }
        }
        String verb = actionToVerbFormat.getPresentTenseVerb(activityType);
        Double distance = workoutInfo.getDistanceMeters();
        if (distance == null || distance <= 0) {
            return verb;
        }
        return verb + " " + distanceFormat.formatLong(distance, true);
    }
}
