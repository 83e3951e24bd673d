package com.ua.zenvenix.internal.workoutrating;

import com.google.gson.annotations.SerializedName;
import com.ua.zenvenix.Entity;
import com.ua.zenvenix.internal.Link;
import com.ua.zenvenix.internal.util.ParcelableTransferObject;

/**
 * A badge a user may give a workout to rate it.
 */
public class RatingBadge extends ParcelableTransferObject implements Entity<RatingBadgeRef> {

    public static final Creator<RatingBadge> CREATOR = creator(RatingBadge.class);

    @SerializedName("name")
    String name;

    @SerializedName("description")
    String description;

    @SerializedName("image_url")
    String imageUrl;

    @SerializedName("position")
    Integer position;

    public RatingBadge() {
    }

    /**
     * The reference from the "self" link, or null before the server has given one.
     */
    @Override
    public RatingBadgeRef getRef() {
        Link self = getLink("self");
        return self == null ? null : new RatingBadgeRef(self.getId(), self.getHref());
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    /**
     * Where the badge is shown among its campaign's badges.
     */
    public Integer getPosition() {
        return position;
    }
}
