package com.velvadex.android.trainingplan;

import com.ua.zenvenix.LocalDate;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * One month of a training plan's calendar: which month it is and on which of its days the plan
 * has a session.
 */
public class TrainingPlanCalendarMonth {
    private final int year;
    private final int month;
    private final Set<Integer> sessionDays = new HashSet<>();

    /**
     * @param month the month, 0 for January, as LocalDate counts it
     * @param sessionDays the days with a session; days of other months are ignored
     */
    public TrainingPlanCalendarMonth(int year, int month, List<LocalDate> sessionDays) {
        this.year = year;
        this.month = month;
        for (LocalDate day : sessionDays) {
            if (day.getYear() == year && day.getMonth() == month) {
                this.sessionDays.add(day.getDayOfMonth());
            }
        }
    }

    public int getYear() {
        return year;
    }

    /**
     * The month, 0 for January.
     */
    public int getMonth() {
        return month;
    }

    /**
     * The number of days in the month.
     */
    public int getDayCount() {
        return new GregorianCalendar(year, month, 1).getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * The weekday of the month's first day, as a Calendar.DAY_OF_WEEK value.
     */
    public int getFirstDayOfWeek() {
        return new GregorianCalendar(year, month, 1).get(Calendar.DAY_OF_WEEK);
    }

    /**
     * Whether the plan has a session on the given day of this month.
     */
    public boolean hasSession(int dayOfMonth) {
        return sessionDays.contains(dayOfMonth);
    }
}
