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
    @SerializedName("data_type")
    String dataType;
    @SerializedName("period")
    String period;

    public GroupObjective() {
    }

    /**
     * What the members total (e.g. "distance"), how often it starts over (null: once) and when.
     */
    public GroupObjective(String dataType, String period, Date startDate, Date endDate) {
        this.dataType = dataType;
        this.period = period;
        this.startDate = startDate;
        this.endDate = endDate;
    }

    public Date getStartDate() {
        return startDate;
    }

    public Date getEndDate() {
        return endDate;
    }

    public String getDataType() {
        return dataType;
    }

    public String getPeriod() {
        return period;
    }
}
