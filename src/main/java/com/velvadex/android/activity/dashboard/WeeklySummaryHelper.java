package com.velvadex.android.activity.dashboard;

import android.content.Context;
import android.text.format.DateFormat;

import com.velvadex.android.R;
import com.velvadex.android.activity.format.DistanceFormat;
import com.velvadex.android.activity.format.DurationFormat;
import com.velvadex.android.activity.goals.model.GoalActivityType;
import com.velvadex.android.activity.goals.model.GoalType;
import com.velvadex.android.common.Utils;
import com.velvadex.android.config.qualifier.ForApplication;
import com.velvadex.android.ui.widget.VerticalProgressView;
import com.ua.zenvenix.user.stats.Stats;
import com.ua.zenvenix.user.stats.UserStats;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * Turns a week of daily user stats into the weekly summary card's data: the seven daily bars, the
 * largest daily value, and the week's distance, time and workout totals. Daily values are measured
 * in the goal's unit (distance when there is no goal): distance in miles or kilometres, time in
 * minutes, counts as they are.
 */
public class WeeklySummaryHelper {

    @Inject @ForApplication Context context;
    @Inject DistanceFormat distanceFormat;
    @Inject DurationFormat durationFormat;

    @Inject
    public WeeklySummaryHelper() {
    }

    /** The first day of the current week (per the default locale), at midnight. */
    public Calendar getWeekStartDate() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.set(Calendar.DAY_OF_WEEK, calendar.getFirstDayOfWeek());
        return calendar;
    }

    /**
     * The largest total of a single day (entries of the same day added up), in the goal's unit;
     * 0 with no stats.
     */
    public double getMaxDistance(List<Stats> stats, GoalType goalType, GoalActivityType goalActivityType) {
        Map<String, Double> dayTotals = new HashMap<>();
        if (stats != null) {
            for (int i = 0; i < stats.size(); i++) {
                Stats stat = stats.get(i);
                String day = stat.getDate() == null ? "entry" + i : DateFormat.format("yyyy-MM-dd", stat.getDate()).toString();
                Double total = dayTotals.get(day);
                dayTotals.put(day, (total == null ? 0 : total) + getValue(stat, goalType));
            }
        }
        double max = 0;
        for (double total : dayTotals.values()) {
            max = Math.max(max, total);
        }
        return max;
    }

    /** The largest daily value as shown by the graph: whole numbers without decimals. */
    public String getStatMaxValueString(double statMaxValue) {
        if (statMaxValue == Math.floor(statMaxValue)) {
            return String.valueOf((long) statMaxValue);
        }
        return String.format("%.1f", statMaxValue);
    }

    /**
     * Seven bars from the week's first day: labelled with the weekday's initial (today's in bold),
     * each the day's value as a percentage of the largest day.
     */
    public List<VerticalProgressView.BarData> getDailyStats(UserStats dailyStats, Calendar weekStart,
                                                            GoalType goalType, GoalActivityType goalActivityType) {
        List<Stats> stats = dailyStats.getStats();
        double max = getMaxDistance(stats, goalType, goalActivityType);
        Calendar today = Calendar.getInstance();
        Calendar day = (Calendar) weekStart.clone();
        List<VerticalProgressView.BarData> bars = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            double value = 0;
            if (stats != null) {
                for (Stats stat : stats) {
                    if (stat.getDate() != null && isSameDay(stat.getDate(), day)) {
                        value += getValue(stat, goalType);
                    }
                }
            }
            VerticalProgressView.BarData bar = new VerticalProgressView.BarData();
            bar.setLabel(DateFormat.format("EEEEE", day).toString());
            bar.setLabelBold(isSameDay(today.getTime(), day));
            bar.setValue(max > 0 ? (int) Math.round(value * 100 / max) : 0);
            bars.add(bar);
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        return bars;
    }

    /** The week's totals: distance, time and workouts. */
    public List<SummaryStatView.SummaryStat> getWeeklyStats(UserStats dailyStats, GoalType goalType,
                                                           GoalActivityType goalActivityType) {
        List<Stats> stats = dailyStats.getStats();
        List<SummaryStatView.SummaryStat> list = new ArrayList<>();
        list.add(new SummaryStatView.SummaryStat(distanceFormat.getLabelWithUnits(false), getTotalDistanceString(stats)));
        list.add(new SummaryStatView.SummaryStat(context.getString(R.string.duration), getTotalDurationString(stats)));
        list.add(new SummaryStatView.SummaryStat(context.getString(R.string.workouts), getTotalWorkoutsString(stats)));
        return list;
    }

    public String getTotalDistanceString(List<Stats> stats) {
        double meters = 0;
        if (stats != null) {
            for (Stats stat : stats) {
                meters += stat.getDistance() == null ? 0 : stat.getDistance();
            }
        }
        return distanceFormat.formatShort(meters, false);
    }

    public String getTotalDurationString(List<Stats> stats) {
        double seconds = 0;
        if (stats != null) {
            for (Stats stat : stats) {
                seconds += stat.getDuration() == null ? 0 : stat.getDuration();
            }
        }
        return durationFormat.formatShort((int) seconds);
    }

    public String getTotalWorkoutsString(List<Stats> stats) {
        int count = 0;
        if (stats != null) {
            for (Stats stat : stats) {
                count += stat.getActivityCount() == null ? 0 : stat.getActivityCount();
            }
        }
        return String.valueOf(count);
    }

    /** mi or km, as the user's settings say. */
    public String getWeeklyDistanceUnit() {
        return distanceFormat.getUnits();
    }

    /** One stat's value in the goal's unit. */
    private double getValue(Stats stat, GoalType goalType) {
        if (goalType == null) {
            goalType = GoalType.DISTANCE;
        }
        switch (goalType) {
            case DURATION:
                return stat.getDuration() == null ? 0 : stat.getDuration() / 60;
            case WORKOUTS:
                return stat.getActivityCount() == null ? 0 : stat.getActivityCount();
            case CALORIES:
                return stat.getEnergy() == null ? 0 : stat.getEnergy();
            case STEPS:
                return 0;
            default:
                double meters = stat.getDistance() == null ? 0 : stat.getDistance();
                return isImperial() ? Utils.metersToMiles(meters) : Utils.metersToKM(meters);
        }
    }

    private boolean isImperial() {
        return context.getString(R.string.mileText).equals(distanceFormat.getUnits());
    }

    private static boolean isSameDay(java.util.Date date, Calendar day) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        return cal.get(Calendar.YEAR) == day.get(Calendar.YEAR)
                && cal.get(Calendar.DAY_OF_YEAR) == day.get(Calendar.DAY_OF_YEAR);
    }
}
