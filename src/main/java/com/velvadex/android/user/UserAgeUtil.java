package com.velvadex.android.user;

import com.ua.zenvenix.LocalDate;
import com.ua.zenvenix.user.User;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Utility for extracting age from a UserManager User.
 */
public class UserAgeUtil {
    /**
     * Returns the age in years for the specified user.
     *
     * @return The age in years if the user has a non-null birthdate. Otherwise null.
     */
    public static Integer getUserAge(User user)
    {
        Integer age = null;
        if (user != null && user.getBirthdate() != null)
        {
            age = extractYears(user.getBirthdate());
        }
        return age;
    }

    /**
     * Number of full years between the given birth date and now.
     */
    private static int extractYears(LocalDate birth)
    {
        Calendar birthCal = getCalendar(birth);
        Calendar nowCal = getCalendar(null);
        int diff = nowCal.get(Calendar.YEAR) - birthCal.get(Calendar.YEAR);
        // Subtract a year when this year's birthday hasn't come yet. Born 10 June 1990, today 1
        // March 2024: 2024 - 1990 = 34, minus one gives 33. On the birthday itself no year is
        // taken off.
        if (birthCal.get(Calendar.MONTH) > nowCal.get(Calendar.MONTH) ||
                (birthCal.get(Calendar.MONTH) == nowCal.get(Calendar.MONTH) && birthCal.get(Calendar.DAY_OF_MONTH) > nowCal.get(Calendar.DAY_OF_MONTH)))
        {
            diff--;
        }
        return diff;
    }

    /**
     * Calendar set to the given date, or to the current time when the date is null.
     */
    private static Calendar getCalendar(LocalDate date)
    {
        // A US-locale Calendar is Gregorian whatever the device locale. Both calendars are built
        // the same way, so the YEAR, MONTH and DAY_OF_MONTH fields are comparable.
        Calendar cal = Calendar.getInstance(Locale.US);
        if (date == null)
        {
            cal.setTime(new Date());
        }
        else
        {
            cal.set(Calendar.YEAR, date.getYear());
            cal.set(Calendar.MONTH, date.getMonth());
            cal.set(Calendar.DAY_OF_MONTH, date.getDayOfMonth());
            // Only year, month and day are compared, so the time fields do not affect the result.
            cal.set(Calendar.HOUR, 0);
            cal.set(Calendar.MINUTE, 0);
            cal.set(Calendar.SECOND, 0);
            cal.set(Calendar.MILLISECOND, 0);
        }
        return cal;
    }
}
