package com.ua.zenvenix.internal.trainingplan.session;

import com.ua.zenvenix.internal.LinkEntityRef;

/**
 * Addresses one training plan session, /v7.1/training/session/{id}/.
 */
public class TrainingPlanSessionRef extends LinkEntityRef<TrainingPlanSession> {

    public TrainingPlanSessionRef(String id, String href) {
        super(id, href);
    }

    /**
     * A reference from an href alone; the id is the href's last path segment.
     */
    public TrainingPlanSessionRef(String href) {
        super(lastSegment(href), href);
    }

}
