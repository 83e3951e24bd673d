/*
 * Calendar widget that wraps a MonthView inflated from the session-calendar layout and labels a
 * seven-column weekday header above it. The constructor inflates the layout, keeps the MonthView
 * and fills the header once. The chainable setters then forward highlight, selection listener, day
 * and month to the MonthView. The header starts on Sunday or Monday, depending on
 * Utils.isMondayFirstDayOfWeek when the view is built.
 */
package com.velvadex.android.activity.dashboard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.velvadex.android.R;
import com.velvadex.android.activity.trainingplan.calendar.view.DayView;
import com.velvadex.android.activity.trainingplan.calendar.view.MonthView;
import com.velvadex.android.common.Utils;
import com.velvadex.android.trainingplan.TrainingPlanCalendarMonth;
import com.ua.zenvenix.LocalDate;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

public class CalendarView extends FrameLayout {

    /**
     * Header label ids in column order; initFirstOfTheWeek pairs the n-th id with the n-th day
     * initial, so this array must hold seven entries to match the seven day strings.
     */
    private int[] dayResIds = {
            R.id.calendar_day_1_text,
            R.id.calendar_day_2_text,
            R.id.calendar_day_3_text,
            R.id.calendar_day_4_text,
            R.id.calendar_day_5_text,
            R.id.calendar_day_6_text,
            R.id.calendar_day_7_text
    };
    private MonthView monthView;
    private final List<TextView> dayTextViews = new ArrayList<>();

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CalendarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Inflated without a parent and attached by addView below, so the inflated root becomes
        // this FrameLayout's only child.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_session_calendar, null, false);
        monthView = (MonthView) view.findViewById(R.id.calendar_month_view);

        initFirstOfTheWeek(view);
        addView(view);
    }

    public CalendarView setHighlightFirstDay(boolean highlightFirstDay) {
        // monthView is null if the layout has no calendar_month_view, and then every setter does
        // nothing but still returns this for chaining.
        if (monthView != null) {
            monthView.setHighlightFirstDay(highlightFirstDay);
        }
        return this;
    }

    public CalendarView setDaySelectedListener(DayView.DaySelectedListener daySelectedListener) {
        if (monthView != null) {
            monthView.setSelectionListener(daySelectedListener);
        }
        return this;
    }

    public CalendarView setDay(LocalDate day) {
        if (monthView != null) {
            monthView.setDay(day);
        }
        return this;
    }

    public CalendarView setMonth(TrainingPlanCalendarMonth month) {
        if (monthView != null) {
            monthView.setMonth(month);
        }
        return this;
    }

    private void initFirstOfTheWeek(View view) {
        // Cleared first so a repeated call replaces the seven header views instead of appending
        // more.
        dayTextViews.clear();
        for (int dayResId : dayResIds) {
            dayTextViews.add((TextView) view.findViewById(dayResId));
        }

        // create a list of our days in order starting with sunday
        final Calendar calendar = GregorianCalendar.getInstance();
        // Each label is the first character of the localized short day name, upper-cased with the
        // default locale, for example "mon" gives "M". Each short string must be non-empty, or
        // substring throws.
        List<String> days = new ArrayList<String>() {{
            Context context = getContext();
            calendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
            add(context.getString(R.string.day_sunday_short).substring(0, 1).toUpperCase());
            calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
            add(context.getString(R.string.day_monday_short).substring(0, 1).toUpperCase());
            calendar.set(Calendar.DAY_OF_WEEK, Calendar.TUESDAY);
            add(context.getString(R.string.day_tuesday_short).substring(0, 1).toUpperCase());
            calendar.set(Calendar.DAY_OF_WEEK, Calendar.WEDNESDAY);
            add(context.getString(R.string.day_wednesday_short).substring(0, 1).toUpperCase());
            calendar.set(Calendar.DAY_OF_WEEK, Calendar.THURSDAY);
            add(context.getString(R.string.day_thursday_short).substring(0, 1).toUpperCase());
            calendar.set(Calendar.DAY_OF_WEEK, Calendar.FRIDAY);
            add(context.getString(R.string.day_friday_short).substring(0, 1).toUpperCase());
            calendar.set(Calendar.DAY_OF_WEEK, Calendar.SATURDAY);
            add(context.getString(R.string.day_saturday_short).substring(0, 1).toUpperCase());
        }};

        // if monday is the first day of the week, shift so that monday comes first instead of sunday
        if (Utils.isMondayFirstDayOfWeek()) {
            // Moves Sunday from the front to the end: [Su, Mo, Tu, We, Th, Fr, Sa] becomes [Mo,
            // Tu, We, Th, Fr, Sa, Su].
            days.add(days.remove(0));
        }

        // update text
        int current = 0;
        // Labels are assigned by position, so header view n gets days[n]; this relies on both
        // lists holding seven entries.
        for (TextView day : dayTextViews) {
            day.setText(days.get(current));
            current++;
        }
    }
}
