/*
 * Builds the intensity card. The checks run in a fixed order: a null model shows a loading row,
 * and a non-premium user sees only the premium note. Otherwise the card shows the week header and
 * arrows that carry a FetchIntensityEvent for the week before or after. Below that comes one row
 * per dated stat, giving the day name and the duration formatted by the tab's DurationFormat. The
 * EventBus and formatter are looked up only once the card is known to need them.
 */
package com.velvadex.android.activity.dashboard.adapter;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.velvadex.android.R;
import com.velvadex.android.activity.dashboard.DashboardModelManager;
import com.velvadex.android.activity.dashboard.DashboardTabView;
import com.velvadex.android.activity.dashboard.event.intensity.FetchIntensityEvent;
import com.velvadex.android.activity.format.DurationFormat;
import com.velvadex.android.event.EventBus;
import com.ua.zenvenix.user.stats.Stats;

import java.util.Calendar;
import java.util.Date;

import javax.inject.Inject;

/**
 * The intensity card: the training time of each day of the week, for premium users; others see
 * that it comes with premium. Arrows step a week back or forward.
 */
public class IntensityModule extends DashboardModule<DashboardModelManager.Intensity> {

    @Inject
    public IntensityModule() {
    }

    @Override
    public View getView(DashboardTabView tabView, ViewGroup parent) {
        Context context = parent.getContext();
        LinearLayout card = newCard(context);
        addText(card, context.getString(R.string.intensity));
        DashboardModelManager.Intensity intensity = getModel();
        if (intensity == null) {
            addLoading(card);
            return card;
        }
        if (!intensity.isPremium()) {
            addText(card, context.getString(R.string.dashboard_intensity_premium));
            return card;
        }
        EventBus eventBus = tabView.get(EventBus.class);
        Date startWeek = intensity.getStartWeek();
        // With no start date there is no header and there are no arrows, but the daily rows are
        // still added.
        if (startWeek != null) {
            addText(card, context.getString(R.string.dashboard_week_of, DateFormat.format("MMM d", startWeek)));
            addEventButton(card, "<", eventBus, new FetchIntensityEvent(shiftWeek(startWeek, -1)));
            // The forward arrow appears only when the next week has already begun. When showing
            // last week, next week's start is this week's start, which is at or before now, so the
            // arrow shows. When showing the current week, next week's start is in the future, so
            // it does not.
            if (shiftWeek(startWeek, 1).getTime() <= System.currentTimeMillis()) {
                addEventButton(card, ">", eventBus, new FetchIntensityEvent(shiftWeek(startWeek, 1)));
            }
        }
        DurationFormat durationFormat = tabView.get(DurationFormat.class);
        if (intensity.getIntensityStats() != null && intensity.getIntensityStats().getStats() != null) {
            for (Stats stat : intensity.getIntensityStats().getStats()) {
                // A stat without a date cannot be given a day label, so it is skipped rather than
                // shown.
                if (stat.getDate() == null) {
                    continue;
                }
                // A missing duration is shown as zero seconds.
                int seconds = stat.getDuration() == null ? 0 : stat.getDuration().intValue();
                addText(card, context.getString(R.string.dashboard_intensity_day,
                        DateFormat.format("EEE", stat.getDate()), durationFormat.formatShort(seconds)));
            }
        }
        return card;
    }

    /**
     * Moves a date by whole weeks in the default Calendar, keeping the time of day. Calendar.add
     * carries the change across month and year ends. For example, one week after 29 December is 5
     * January of the next year, and -1 moves back seven days.
     */
    private static Date shiftWeek(Date weekStart, int weeks) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(weekStart);
        calendar.add(Calendar.WEEK_OF_YEAR, weeks);
        return calendar.getTime();
    }
}
