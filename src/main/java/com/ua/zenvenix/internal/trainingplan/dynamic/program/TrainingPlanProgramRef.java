package com.ua.zenvenix.internal.trainingplan.dynamic.program;

import com.ua.zenvenix.internal.LinkEntityRef;

/**
 * Addresses one training plan program, /v7.1/training/program/{id}/.
 */
public class TrainingPlanProgramRef extends LinkEntityRef<TrainingPlanProgram> {

    public TrainingPlanProgramRef(String id, String href) {
        super(id, href);
    }

    /**
     * A reference from an href alone; the id is the href's last path segment.
     */
    public TrainingPlanProgramRef(String href) {
        super(lastSegment(href), href);
    }

}
