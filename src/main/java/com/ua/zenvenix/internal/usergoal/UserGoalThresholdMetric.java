package com.ua.zenvenix.internal.usergoal;

import com.google.gson.annotations.SerializedName;
import com.ua.zenvenix.datapoint.DataField;

/**
 * A threshold of a goal criterion: the data field counted, the amount to reach in each period,
 * and the activity type counted (null for any).
 */
public class UserGoalThresholdMetric {

    @SerializedName("data_field")
    DataField dataField;

    @SerializedName("value")
    Double value;

    @SerializedName("activity_type")
    String activityType;

    public UserGoalThresholdMetric() {
    }

    public UserGoalThresholdMetric(DataField dataField, Double value, String activityType) {
        this.dataField = dataField;
        this.value = value;
        this.activityType = activityType;
    }

    public DataField getDataField() {
        return dataField;
    }

    public Double getValue() {
        return value;
    }

    /**
     * The activity type id, or null when every activity counts.
     */
    public String getActivityType() {
        return activityType;
    }
}
