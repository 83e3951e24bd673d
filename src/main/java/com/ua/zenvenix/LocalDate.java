package com.ua.zenvenix;

import java.util.Calendar;
import java.util.Locale;

/**
 * A calendar day without time or zone. The month counts from 0 (January), as Calendar does.
 */
public class LocalDate {

    private final int year;
    private final int month;
    private final int dayOfMonth;

    public LocalDate(int year, int month, int dayOfMonth) {
        this.year = year;
        this.month = month;
        this.dayOfMonth = dayOfMonth;
    }

    /**
     * The day the calendar is set to.
     */
    public static LocalDate fromCalendar(Calendar calendar) {
        return new LocalDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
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

    public int getDayOfMonth() {
        return dayOfMonth;
    }

    /**
     * The day as yyyy-MM-dd, e.g. 2016-03-09.
     */
    @Override
    public String toString() {
        return String.format(Locale.US, "%04d-%02d-%02d", year, month + 1, dayOfMonth);
    }
}
