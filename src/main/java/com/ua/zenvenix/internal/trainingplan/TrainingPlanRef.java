package com.ua.zenvenix.internal.trainingplan;

import com.ua.zenvenix.Entity;
import com.ua.zenvenix.internal.LinkEntityRef;

/**
 * Addresses one training plan, recurring (/v7.1/training/recurring_plan/{id}/) or dynamic
 * (/v7.1/training/dynamic_plan/{id}/).
 */
public class TrainingPlanRef extends LinkEntityRef<Entity> {

    public TrainingPlanRef(String id, String href) {
        super(id, href);
    }
}
