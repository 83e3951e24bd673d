package com.ua.zenvenix.internal.trainingplan.util;

import com.ua.zenvenix.internal.LinkEntityRef;
import com.ua.zenvenix.internal.net.UrlBuilderInternalImpl;

/**
 * Href helpers for training plan resources: the collection paths and the numeric id at the end of
 * an href.
 */
public class TrainingPlanUtil {

    private TrainingPlanUtil() {
    }

    /**
     * The session collection path; a session href is this path plus the id.
     */
    public static String getTrainingPlanSessionUrl() {
        return UrlBuilderInternalImpl.TRAINING_PLAN_SESSION_URL;
    }

    /**
     * The recurring plan collection path; a recurring plan href is this path plus the id.
     */
    public static String getTrainingPlanRecurringUrl() {
        return UrlBuilderInternalImpl.TRAINING_PLAN_RECURRING_URL;
    }

    /**
     * Returns the last path segment of an href as a number, e.g. 42 for
     * "/v7.1/training/session/42/". Returns -1 when there is no numeric last segment.
     */
    public static long parseHrefId(String href) {
        try {
            return Long.parseLong(LinkEntityRef.lastSegment(href));
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
