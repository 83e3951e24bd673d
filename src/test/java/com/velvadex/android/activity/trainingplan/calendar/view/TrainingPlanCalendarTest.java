/*
 * Builds a CalendarView for one month with a single session day and checks how MonthView lays out
 * the days in weekly rows of seven cells. It then taps a day and checks the listener and the
 * selection. Empty cells before the first day and after the last day are not DayView instances.
 * The default locale is switched for the test and restored after it.
 */
package com.velvadex.android.activity.trainingplan.calendar.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.LinearLayout;

import com.velvadex.android.R;
import com.velvadex.android.activity.dashboard.CalendarView;
import com.velvadex.android.trainingplan.TrainingPlanCalendarMonth;
import com.ua.zenvenix.LocalDate;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * The training plan calendar: a month laid out in weeks under the weekday header, and a tapped
 * day selected and reported.
 */
@RunWith(RobolectricTestRunner.class)
public class TrainingPlanCalendarTest {

    private Locale defaultLocale;

    @Before
    public void setUp() {
        // The old default is saved first because Locale.setDefault changes it for the whole JVM,
        // and tearDown puts it back for later tests.
        defaultLocale = Locale.getDefault();
        // Weeks start on Sunday.
        Locale.setDefault(Locale.US);
    }

    @After
    public void tearDown() {
        Locale.setDefault(defaultLocale);
    }

    @Test
    public void showsMonthInWeeksAndReportsTappedDay() {
        // A themed context is used so the calendar's views inflate with the app's styles.
        CalendarView calendarView = new CalendarView(new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));
        final List<LocalDate> picked = new ArrayList<>();
        // April 2026 starts on a Wednesday and has 30 days; the plan has a session on the 15th.
        calendarView.setMonth(new TrainingPlanCalendarMonth(2026, 3, Arrays.asList(new LocalDate(2026, 3, 15))))
                .setDaySelectedListener(new DayView.DaySelectedListener() {
                    @Override
                    public void onDaySelected(LocalDate day) {
                        picked.add(day);
                    }
                });

        MonthView monthView = (MonthView) calendarView.findViewById(R.id.calendar_month_view);
        // A first day on Wednesday with 30 days gives weeks of 1 to 4, 5 to 11, 12 to 18, 19 to 25
        // and 26 to 30, which makes five rows.
        assertEquals(5, monthView.getChildCount());
        LinearLayout firstWeek = (LinearLayout) monthView.getChildAt(0);
        assertEquals(7, firstWeek.getChildCount());
        // Cells 0 to 2, Sunday to Tuesday, are blanks before the first day, which sits in cell 3.
        assertFalse(firstWeek.getChildAt(2) instanceof DayView);
        assertEquals("1", ((DayView) firstWeek.getChildAt(3)).getText().toString());

        // The 15th sits in the third week, on Wednesday.
        DayView fifteenth = (DayView) ((LinearLayout) monthView.getChildAt(2)).getChildAt(3);
        assertEquals("15", fifteenth.getText().toString());
        fifteenth.performClick();

        assertEquals(1, picked.size());
        // The month argument 3 prints as 04, so months passed to LocalDate count from zero.
        assertEquals("2026-04-15", picked.get(0).toString());
        // The tapped day is marked selected as well as reported once.
        assertTrue(fifteenth.isSelected());
        View lastCell = ((LinearLayout) monthView.getChildAt(4)).getChildAt(6);
        // The last row runs from 26 on Sunday to 30 on Thursday, so its Saturday cell, index 6, is
        // a blank.
        assertFalse(lastCell instanceof DayView);
    }
}
