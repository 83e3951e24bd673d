package com.velvadex.android.activity.trainingplan.calendar.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.velvadex.android.common.Utils;
import com.velvadex.android.trainingplan.TrainingPlanCalendarMonth;
import com.ua.zenvenix.LocalDate;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * A training plan month as rows of seven day cells, each week starting on the locale's first
 * weekday (Sunday or Monday) to match the header above it. One day can be selected; tapping a
 * day selects it and tells the listener.
 */
public class MonthView extends LinearLayout {

    private static final int DAYS_PER_WEEK = 7;

    private TrainingPlanCalendarMonth month;
    private LocalDate selectedDay;
    private boolean highlightFirstDay;
    private DayView.DaySelectedListener selectionListener;
    private final List<DayView> dayViews = new ArrayList<>();

    public MonthView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /**
     * Shows the given month in place of the current one.
     */
    public void setMonth(TrainingPlanCalendarMonth month) {
        this.month = month;
        buildDays();
    }

    /**
     * Selects the given day if this month shows it.
     */
    public void setDay(LocalDate day) {
        this.selectedDay = day;
        updateStates();
    }

    /**
     * Whether the month's first day is shown highlighted.
     */
    public void setHighlightFirstDay(boolean highlightFirstDay) {
        this.highlightFirstDay = highlightFirstDay;
        updateStates();
    }

    public void setSelectionListener(DayView.DaySelectedListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    private void buildDays() {
        removeAllViews();
        dayViews.clear();
        if (month == null) {
            return;
        }

        // Empty cells before the first day: its weekday's column counted from the week's start.
        int weekStart = Utils.isMondayFirstDayOfWeek() ? Calendar.MONDAY : Calendar.SUNDAY;
        int leading = (month.getFirstDayOfWeek() - weekStart + DAYS_PER_WEEK) % DAYS_PER_WEEK;
        int cells = leading + month.getDayCount();

        LinearLayout row = null;
        for (int cell = 0; cell < cells || cell % DAYS_PER_WEEK != 0; cell++) {
            if (cell % DAYS_PER_WEEK == 0) {
                row = new LinearLayout(getContext());
                row.setOrientation(HORIZONTAL);
                addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            View view;
            int dayOfMonth = cell - leading + 1;
            if (cell < leading || cell >= cells) {
                view = new View(getContext());
            } else {
                DayView dayView = new DayView(getContext());
                dayView.setDay(new LocalDate(month.getYear(), month.getMonth(), dayOfMonth), month.hasSession(dayOfMonth));
                dayView.setDaySelectedListener(new MyDaySelectedListener());
                dayViews.add(dayView);
                view = dayView;
            }
            row.addView(view, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
        updateStates();
    }

    private void updateStates() {
        for (int i = 0; i < dayViews.size(); i++) {
            DayView dayView = dayViews.get(i);
            dayView.setHighlighted(highlightFirstDay && i == 0);
            dayView.setSelected(dayView.isDay(selectedDay));
        }
    }

    private class MyDaySelectedListener implements DayView.DaySelectedListener {
        @Override
        public void onDaySelected(LocalDate day) {
            setDay(day);
            if (selectionListener != null) {
                selectionListener.onDaySelected(day);
            }
        }
    }
}
