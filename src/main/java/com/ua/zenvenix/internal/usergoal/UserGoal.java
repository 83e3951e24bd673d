package com.ua.zenvenix.internal.usergoal;

import com.google.gson.annotations.SerializedName;
import com.ua.zenvenix.Entity;
import com.ua.zenvenix.internal.Link;
import com.ua.zenvenix.internal.util.ParcelableTransferObject;

import java.util.Date;
import java.util.List;

/**
 * A goal the user set: its criteria (what to count and how much in each period) and the dates it
 * runs between.
 */
public class UserGoal extends ParcelableTransferObject implements Entity<UserGoalRef> {

    public static final Creator<UserGoal> CREATOR = creator(UserGoal.class);

    @SerializedName("name")
    String name;

    @SerializedName("period")
    String period;

    @SerializedName("start_date")
    Date startDate;

    @SerializedName("end_date")
    Date endDate;

    @SerializedName("goal_criteria")
    List<UserGoalCriteria> goalCriteria;

    public UserGoal() {
    }

    /**
     * The reference from the "self" link, or null before the server has given one.
     */
    @Override
    public UserGoalRef getRef() {
        Link self = getLink("self");
        return self == null ? null : new UserGoalRef(self.getId(), self.getHref());
    }

    /**
     * The goal's name as the user gave it.
     */
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * How often the goal repeats, e.g. "week".
     */
    public String getPeriod() {
        return period;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    /**
     * The last day of the goal, or null for a goal without end.
     */
    public Date getEndDate() {
        return endDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    /**
     * The goal's criteria; a goal is met when one criterion's thresholds are reached.
     */
    public List<UserGoalCriteria> getGoalCriteria() {
        return goalCriteria;
    }

    public void setGoalCriteria(List<UserGoalCriteria> goalCriteria) {
        this.goalCriteria = goalCriteria;
    }
}
