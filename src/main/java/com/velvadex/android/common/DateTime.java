package com.velvadex.android.common;

import android.content.Context;
import android.text.format.DateUtils;

import com.ua.zenvenix.LocalDate;
import com.velvadex.android.time.NtpSystemTime;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * A moment in the default time zone, with the texts the app shows for it.
 */
public class DateTime {

    private final Calendar calendar = Calendar.getInstance();

    public DateTime(Date date) {
        calendar.setTime(date);
    }

    /**
     * The start (midnight) of the day in the default time zone.
     */
    public DateTime(LocalDate localDate) {
        calendar.clear();
        calendar.set(localDate.getYear(), localDate.getMonth(), localDate.getDayOfMonth());
    }

    /**
     * Keeps the moment and reads the fields (year, month, day) in the given zone from now on.
     */
    public void setTimeZone(TimeZone timeZone) {
        calendar.setTimeZone(timeZone);
    }

    public Date getTime() {
        return calendar.getTime();
    }

    public int getYear() {
        return calendar.get(Calendar.YEAR);
    }

    /**
     * The month, 0 for January, as in Calendar and LocalDate.
     */
    public int getMonth() {
        return calendar.get(Calendar.MONTH);
    }

    /**
     * The day of the month, from 1.
     */
    public int getDay() {
        return calendar.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * How long before now this was, in the device language: "5 minutes ago", "2 days ago", or
     * the date once it is more than a week ago. A moment in the future (a clock ahead of ours)
     * counts as now.
     */
    public String howLongAgo(Context context) {
        long now = NtpSystemTime.getInstance().currentTimeMillis();
        long time = Math.min(calendar.getTimeInMillis(), now);
        return DateUtils.getRelativeTimeSpanString(time, now, DateUtils.MINUTE_IN_MILLIS).toString();
    }

    /**
     * The date in the device's medium date format, for example "Jan 5, 1990" in the US.
     */
    public String getLocaleDisplayDate(Context context) {
        java.text.DateFormat format = android.text.format.DateFormat.getMediumDateFormat(context);
        format.setTimeZone(calendar.getTimeZone());
        return format.format(calendar.getTime());
    }
}
