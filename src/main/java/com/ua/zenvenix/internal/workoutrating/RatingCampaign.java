package com.ua.zenvenix.internal.workoutrating;

import com.google.gson.annotations.SerializedName;
import com.ua.zenvenix.Entity;
import com.ua.zenvenix.EntityListRef;
import com.ua.zenvenix.internal.Link;
import com.ua.zenvenix.internal.LinkListRef;
import com.ua.zenvenix.internal.util.ParcelableTransferObject;

import java.util.Date;

/**
 * A campaign that asks users to rate their workouts with its badges, between its dates.
 */
public class RatingCampaign extends ParcelableTransferObject implements Entity<RatingCampaignRef> {

    public static final Creator<RatingCampaign> CREATOR = creator(RatingCampaign.class);

    @SerializedName("name")
    String name;

    @SerializedName("description")
    String description;

    @SerializedName("start_date")
    Date startDate;

    @SerializedName("end_date")
    Date endDate;

    public RatingCampaign() {
    }

    /**
     * The reference from the "self" link, or null before the server has given one.
     */
    @Override
    public RatingCampaignRef getRef() {
        Link self = getLink("self");
        return self == null ? null : new RatingCampaignRef(self.getId(), self.getHref());
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    /**
     * When the campaign starts, or null for no start.
     */
    public Date getStartDate() {
        return startDate;
    }

    /**
     * When the campaign ends, or null for no end.
     */
    public Date getEndDate() {
        return endDate;
    }

    /**
     * The page of the campaign's badges, from the "rating_badges" link, or null.
     */
    public EntityListRef<RatingBadge> getRatingBadgeListRef() {
        Link link = getLink("rating_badges");
        return link == null ? null : new LinkListRef<RatingBadge>(link.getHref());
    }

    /**
     * Whether the campaign runs at the given time (milliseconds since the epoch).
     */
    public boolean isActive(long timeMillis) {
        return (startDate == null || startDate.getTime() <= timeMillis)
                && (endDate == null || timeMillis <= endDate.getTime());
    }
}
