package com.velvadex.android.activity.trainingplan.calendar.view;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.velvadex.android.R;
import com.ua.zenvenix.LocalDate;

/**
 * One day cell of the training plan calendar: the day's number, bold when the plan has a session
 * that day, on a coloured background while selected or highlighted. Tapping it reports the day.
 */
public class DayView extends TextView {

    /**
     * Told which day the user tapped.
     */
    public interface DaySelectedListener {
        void onDaySelected(LocalDate day);
    }

    private LocalDate day;
    private boolean highlighted;

    public DayView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
    }

    /**
     * Shows the given day; a session day's number is bold.
     */
    public void setDay(LocalDate day, boolean hasSession) {
        this.day = day;
        setText(String.valueOf(day.getDayOfMonth()));
        setTypeface(null, hasSession ? Typeface.BOLD : Typeface.NORMAL);
    }

    public LocalDate getDay() {
        return day;
    }

    /**
     * Whether this cell shows the given day.
     */
    public boolean isDay(LocalDate other) {
        return day != null && other != null && day.getYear() == other.getYear()
                && day.getMonth() == other.getMonth() && day.getDayOfMonth() == other.getDayOfMonth();
    }

    public void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
        updateColors();
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        updateColors();
    }

    /**
     * Reports this cell's day to the listener when tapped.
     */
    public void setDaySelectedListener(final DaySelectedListener listener) {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null && day != null) {
                    listener.onDaySelected(day);
                }
            }
        });
    }

    private void updateColors() {
        Context context = getContext();
        if (isSelected()) {
            setBackgroundColor(ContextCompat.getColor(context, R.color.primary));
            setTextColor(ContextCompat.getColor(context, R.color.white));
        } else if (highlighted) {
            setBackgroundColor(ContextCompat.getColor(context, R.color.tpGreenDark));
            setTextColor(ContextCompat.getColor(context, R.color.white));
        } else {
            setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));
            setTextColor(ContextCompat.getColor(context, R.color.tpMainText));
        }
    }
}
