package com.ua.zenvenix.internal.trainingplan.dynamic.workoutstats;

import com.ua.zenvenix.internal.LinkEntityRef;

/**
 * Addresses the workout stats of a plan, /v7.1/training/workout_stats/{id}/.
 */
public class TrainingPlanWorkoutStatsRef extends LinkEntityRef<TrainingPlanWorkoutStats> {

    public TrainingPlanWorkoutStatsRef(String id, String href) {
        super(id, href);
    }

    /**
     * A reference from an href alone; the id is the href's last path segment.
     */
    public TrainingPlanWorkoutStatsRef(String href) {
        super(lastSegment(href), href);
    }

}
