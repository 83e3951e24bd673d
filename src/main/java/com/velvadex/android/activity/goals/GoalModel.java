package com.velvadex.android.activity.goals;

import com.velvadex.android.activity.goals.model.GoalActivityType;
import com.velvadex.android.activity.goals.model.GoalType;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;

/**
 * A goal being created: what it counts, for which activity, the weekly target and its start.
 */
public class GoalModel implements Serializable {
    public GoalType goalType;
    public GoalActivityType goalActivityType;
    /** Target per week in the goal type's unit (meters, seconds, workouts, calories or steps). */
    public double goalTarget;
    public Date startDate;

    public GoalModel() {
    }

    public GoalModel(GoalType goalType, GoalActivityType goalActivityType, double goalTarget) {
        this.goalType = goalType;
        this.goalActivityType = goalActivityType;
        this.goalTarget = goalTarget;
        this.startDate = getDefaultStartDate();
    }

    /** The first day of the current week, at midnight. */
    public Date getDefaultStartDate() {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        cal.set(Calendar.DAY_OF_WEEK, cal.getFirstDayOfWeek());
        return cal.getTime();
    }
}
