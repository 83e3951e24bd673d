package com.ua.zenvenix.internal.usergoal;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One criterion of a user goal: groups of thresholds, where every threshold of a group has to be
 * reached for the group to count.
 */
public class UserGoalCriteria {

    @SerializedName("threshold_metrics")
    List<List<UserGoalThresholdMetric>> thresholdMetrics;

    public UserGoalCriteria() {
    }

    public UserGoalCriteria(List<List<UserGoalThresholdMetric>> thresholdMetrics) {
        this.thresholdMetrics = thresholdMetrics;
    }

    public List<List<UserGoalThresholdMetric>> getThresholdMetrics() {
        return thresholdMetrics;
    }
}
