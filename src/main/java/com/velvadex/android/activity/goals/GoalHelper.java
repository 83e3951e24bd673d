package com.velvadex.android.activity.goals;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.content.ContextCompat;
import android.text.format.DateFormat;

import com.velvadex.android.R;
import com.velvadex.android.activity.format.DistanceFormat;
import com.velvadex.android.activity.format.DurationFormat;
import com.velvadex.android.activity.goals.model.GoalActivityType;
import com.velvadex.android.activity.goals.model.GoalType;
import com.velvadex.android.config.qualifier.ForApplication;
import com.ua.zenvenix.datapoint.DataField;
import com.ua.zenvenix.internal.usergoal.UserGoal;
import com.ua.zenvenix.internal.usergoal.UserGoalCriteria;
import com.ua.zenvenix.internal.usergoal.UserGoalThresholdMetric;
import com.ua.zenvenix.internal.usergoalprogress.UserGoalProgress;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

/**
 * Reads a weekly user goal (its single threshold: data field, weekly target, activity), works out
 * its progress and builds its texts. Also keeps the favourite goal (the one the dashboard's weekly
 * card shows) and offers goal suggestions.
 */
public class GoalHelper {
    /** Month and day, for goal start dates. */
    public static final String monthDayFormat = "MMM d";

    private static final String PREFS_NAME = "goals";
    private static final String FAVORITE_GOAL_ID = "favoriteGoalId";
    private static final long WEEK_MILLIS = TimeUnit.DAYS.toMillis(7);

    @Inject @ForApplication Context context;
    @Inject DistanceFormat distanceFormat;
    @Inject DurationFormat durationFormat;

    @Inject
    public GoalHelper() {
    }

    /** The id of the goal the user starred, or null when none is. */
    public String getFavoriteGoalId() {
        return getPreferences().getString(FAVORITE_GOAL_ID, null);
    }

    public void saveFavoriteGoalId(String goalId) {
        getPreferences().edit().putString(FAVORITE_GOAL_ID, goalId).apply();
    }

    /** The goal's first threshold, or null when it has none. */
    private UserGoalThresholdMetric getThreshold(UserGoal goal) {
        List<UserGoalCriteria> criteria = goal.getGoalCriteria();
        if (criteria == null || criteria.isEmpty() || criteria.get(0).getThresholdMetrics() == null) {
            return null;
        }
        for (List<UserGoalThresholdMetric> group : criteria.get(0).getThresholdMetrics()) {
            if (group != null && !group.isEmpty()) {
                return group.get(0);
            }
        }
        return null;
    }

    /** The data field the goal counts, or null when it has no threshold. */
    public DataField getDataField(UserGoal goal) {
        UserGoalThresholdMetric threshold = getThreshold(goal);
        return threshold == null ? null : threshold.getDataField();
    }

    public GoalType getGoalType(UserGoal goal) {
        return GoalType.getByDataField(getDataField(goal));
    }

    /** The activity the goal counts, or null for an activity no goal offers. */
    public GoalActivityType getGoalActivityType(UserGoal goal) {
        UserGoalThresholdMetric threshold = getThreshold(goal);
        return threshold == null ? null : GoalActivityType.getByActivityTypeId(threshold.getActivityType());
    }

    /** The weekly target, 0 when the goal has none. */
    public double getGoalTarget(UserGoal goal) {
        UserGoalThresholdMetric threshold = getThreshold(goal);
        return threshold == null || threshold.getValue() == null ? 0 : threshold.getValue();
    }

    /** A goal can be shown when its data field and activity are ones this app offers. */
    public boolean isSupported(UserGoal goal) {
        return getGoalType(goal) != null && getGoalActivityType(goal) != null;
    }

    /** The amount reached in the progress' week, 0 without progress. */
    public double getGoalProgressValue(UserGoal goal, UserGoalProgress progress) {
        return progress == null || progress.getValue() == null ? 0 : progress.getValue();
    }

    /** Progress as a whole percentage of the target, capped at 100; 0 when there is no target. */
    public int getPercentComplete(UserGoal goal, UserGoalProgress progress) {
        double target = progress != null && progress.getTargetValue() != null ? progress.getTargetValue() : getGoalTarget(goal);
        if (target <= 0) {
            return 0;
        }
        return (int) Math.min(100, getGoalProgressValue(goal, progress) * 100 / target);
    }

    /** Which week of the goal the date falls in, counting from 1 at the goal's start. */
    public long getWeekCount(UserGoal goal, Date date) {
        if (goal.getStartDate() == null || date.before(goal.getStartDate())) {
            return 1;
        }
        return (date.getTime() - goal.getStartDate().getTime() - 1) / WEEK_MILLIS + 1;
    }

    /** Days left in the current week, today included (7 on its first day, 1 on its last). */
    public int getDaysLeftInWeek() {
        Calendar cal = Calendar.getInstance();
        int dayIndex = (cal.get(Calendar.DAY_OF_WEEK) - cal.getFirstDayOfWeek() + 7) % 7;
        return 7 - dayIndex;
    }

    /** A value of this goal type with its unit, e.g. "5.00 mi", "1:30:00" or "3 workouts". */
    public String buildProgressValueString(GoalType goalType, double value) {
        if (goalType == null) {
            return "";
        }
        switch (goalType) {
            case DISTANCE:
                return distanceFormat.formatLong(value, true);
            case DURATION:
                return durationFormat.format((int) value);
            case WORKOUTS:
                return context.getString(R.string.goal_workouts_value, (int) value);
            case CALORIES:
                return context.getString(R.string.goal_calories_value, (int) value);
            default:
                return context.getString(R.string.goal_steps_value, (int) value);
        }
    }

    /** The weekly target with its unit. */
    public String buildTargetDescriptionString(UserGoal goal) {
        return buildProgressValueString(getGoalType(goal), getGoalTarget(goal));
    }

    public String buildGoalTitleString(UserGoal goal, GoalType goalType) {
        return context.getString(R.string.goal_title, buildTargetDescriptionString(goal), getGoalTypeName(goalType));
    }

    public String buildGoalAchievedString(UserGoal goal, GoalType goalType) {
        return context.getString(R.string.goal_achieved_title, buildTargetDescriptionString(goal), getGoalTypeName(goalType));
    }

    /** The colour of the goal's activity. */
    public int getActivityTypeColor(UserGoal goal) {
        GoalActivityType type = getGoalActivityType(goal);
        return ContextCompat.getColor(context, (type == null ? GoalActivityType.ANY : type).colorRes);
    }

    /** "target a week of activity", with the start date when withStartDate is set. */
    public String buildDescriptionString(GoalModel model, boolean withStartDate) {
        String target = buildProgressValueString(model.goalType, model.goalTarget);
        String activity = getActivityName(model.goalActivityType);
        if (withStartDate && model.startDate != null) {
            return context.getString(R.string.goal_description_with_start, target, activity,
                    DateFormat.format(monthDayFormat, model.startDate));
        }
        return context.getString(R.string.goal_description, target, activity);
    }

    /** Three starter goals offered when the user has none: a run distance, workouts, and time. */
    public List<GoalModel> getGoalSuggestion() {
        List<GoalModel> suggestions = new ArrayList<>();
        suggestions.add(new GoalModel(GoalType.DISTANCE, GoalActivityType.RUN, 16093.44));
        suggestions.add(new GoalModel(GoalType.WORKOUTS, GoalActivityType.ANY, 3));
        suggestions.add(new GoalModel(GoalType.DURATION, GoalActivityType.ANY, TimeUnit.HOURS.toSeconds(2)));
        return suggestions;
    }

    private String getGoalTypeName(GoalType goalType) {
        if (goalType == null) {
            return "";
        }
        switch (goalType) {
            case DISTANCE:
                return context.getString(R.string.goal_type_distance);
            case DURATION:
                return context.getString(R.string.goal_type_duration);
            case WORKOUTS:
                return context.getString(R.string.goal_type_workouts);
            case CALORIES:
                return context.getString(R.string.goal_type_calories);
            default:
                return context.getString(R.string.goal_type_steps);
        }
    }

    private String getActivityName(GoalActivityType type) {
        if (type == null || type == GoalActivityType.ANY) {
            return context.getString(R.string.goal_activity_any);
        }
        switch (type) {
            case RUN:
                return context.getString(R.string.goal_activity_run);
            case WALK:
                return context.getString(R.string.goal_activity_walk);
            default:
                return context.getString(R.string.goal_activity_bike);
        }
    }

    private SharedPreferences getPreferences() {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
