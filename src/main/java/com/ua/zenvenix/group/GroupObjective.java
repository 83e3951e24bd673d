package com.ua.zenvenix.group;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

/**
 * What a group, such as a challenge, works towards and when.
 */
public class GroupObjective {

    @SerializedName("start_date")
    Date startDate;
    @SerializedName("end_date")
    Date endDate;

    public GroupObjective() {
    }

    public Date getStartDate() {
        return startDate;
    }

    public Date getEndDate() {
        return endDate;
    }
}
