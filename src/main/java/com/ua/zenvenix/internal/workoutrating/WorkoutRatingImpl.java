package com.ua.zenvenix.internal.workoutrating;

import com.google.gson.annotations.SerializedName;
import com.ua.zenvenix.Entity;
import com.ua.zenvenix.Reference;
import com.ua.zenvenix.internal.Link;
import com.ua.zenvenix.internal.LinkEntityRef;
import com.ua.zenvenix.internal.util.ParcelableTransferObject;

/**
 * A workout rating, sent as the "workout" and "rating_badge" links.
 */
public class WorkoutRatingImpl extends ParcelableTransferObject implements WorkoutRating {

    public static final Creator<WorkoutRatingImpl> CREATOR = creator(WorkoutRatingImpl.class);

    public WorkoutRatingImpl() {
    }

    /**
     * Rates the workout with the badge.
     */
    public WorkoutRatingImpl(Reference workoutRef, RatingBadgeRef ratingBadgeRef) {
        setLink("workout", workoutRef == null ? null : new Link(workoutRef.getHref(), workoutRef.getId()));
        setLink("rating_badge", ratingBadgeRef == null ? null : new Link(ratingBadgeRef.getHref(), ratingBadgeRef.getId()));
    }

    /**
     * The reference from the "self" link, or null before the server has given one.
     */
    @Override
    public WorkoutRatingRef getRef() {
        Link self = getLink("self");
        return self == null ? null : new WorkoutRatingRef(self.getId(), self.getHref());
    }

    /**
     * The reference from the "rating_badge" link, or null.
     */
    @Override
    public RatingBadgeRef getRatingBadgeRef() {
        Link link = getLink("rating_badge");
        return link == null ? null : new RatingBadgeRef(link.getId(), link.getHref());
    }

    /**
     * The reference from the "workout" link, or null.
     */
    @Override
    public Reference getWorkoutRef() {
        Link link = getLink("workout");
        return link == null ? null : new LinkEntityRef<Entity>(link.getId(), link.getHref());
    }
}
