package com.ua.zenvenix.internal.workoutrating;

import com.ua.zenvenix.internal.LinkEntityRef;

/**
 * Addresses one workout rating.
 */
public class WorkoutRatingRef extends LinkEntityRef<WorkoutRating> {

    public WorkoutRatingRef(String id, String href) {
        super(id, href);
    }

    /**
     * A reference from an href alone; the id is the href's last path segment.
     */
    public WorkoutRatingRef(String href) {
        super(lastSegment(href), href);
    }

}
