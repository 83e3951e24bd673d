package com.ua.zenvenix.internal.usergoalprogress;

import com.google.gson.annotations.SerializedName;
import com.ua.zenvenix.Entity;
import com.ua.zenvenix.internal.Link;
import com.ua.zenvenix.internal.util.ParcelableTransferObject;

import java.util.Date;

/**
 * How far the user got towards a goal in one of its periods.
 */
public class UserGoalProgress extends ParcelableTransferObject implements Entity<UserGoalProgressRef> {

    public static final Creator<UserGoalProgress> CREATOR = creator(UserGoalProgress.class);

    @SerializedName("start_date")
    Date startDate;

    @SerializedName("end_date")
    Date endDate;

    @SerializedName("value")
    Double value;

    @SerializedName("target_value")
    Double targetValue;

    public UserGoalProgress() {
    }

    /**
     * The reference from the "self" link, or null before the server has given one.
     */
    @Override
    public UserGoalProgressRef getRef() {
        Link self = getLink("self");
        return self == null ? null : new UserGoalProgressRef(self.getId(), self.getHref());
    }

    /**
     * The first day of the period this progress covers.
     */
    public Date getStartDate() {
        return startDate;
    }

    /**
     * The last day of the period this progress covers.
     */
    public Date getEndDate() {
        return endDate;
    }

    /**
     * The amount counted towards the goal in the period.
     */
    public Double getValue() {
        return value;
    }

    /**
     * The goal's target for the period.
     */
    public Double getTargetValue() {
        return targetValue;
    }
}
