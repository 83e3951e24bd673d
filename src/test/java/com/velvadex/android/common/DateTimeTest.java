package com.velvadex.android.common;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.ua.zenvenix.LocalDate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Date;

/**
 * Dates as the sign-up, feed and analytics code reads them: months count from 0 both ways, and
 * times before now read as how long ago.
 */
@RunWith(RobolectricTestRunner.class)
public class DateTimeTest {

    @Test
    public void birthdatePickedInTheDialogShowsAndConvertsBack() {
        Context context = RuntimeEnvironment.getApplication();
        // DatePickerDialog gives January as month 0.
        DateTime dateTime = new DateTime(new LocalDate(1990, 0, 5));
        assertEquals("Jan 5, 1990", dateTime.getLocaleDisplayDate(context));

        DateTime fromDate = new DateTime(dateTime.getTime());
        assertEquals(1990, fromDate.getYear());
        assertEquals(0, fromDate.getMonth());
        assertEquals(5, fromDate.getDay());
    }

    @Test
    public void pastTimesReadAsHowLongAgo() {
        Context context = RuntimeEnvironment.getApplication();
        long now = System.currentTimeMillis();
        assertEquals("5 minutes ago", new DateTime(new Date(now - 5 * 60 * 1000L - 1000L)).howLongAgo(context));
        assertEquals("3 hours ago", new DateTime(new Date(now - 3 * 3600 * 1000L - 1000L)).howLongAgo(context));
        // A story stamped a little ahead of this clock is not "in 2 minutes".
        assertEquals("0 minutes ago", new DateTime(new Date(now + 2 * 60 * 1000L)).howLongAgo(context));
    }
}
