/*
 * Builds the weekly summary card. It shows a week header with back and forward arrows that carry a
 * FetchWeeklySummaryEvent for the adjacent week. Next come the goal rows or a no-goal note, a row
 * of daily bars, and a row of weekly totals. Each later section is skipped when its data is null,
 * so a partial summary still draws. A null model shows a title and a loading row instead.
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
import com.velvadex.android.activity.dashboard.SummaryStatView;
import com.velvadex.android.activity.dashboard.event.FetchWeeklySummaryEvent;
import com.velvadex.android.event.EventBus;
import com.velvadex.android.ui.widget.VerticalProgressView;

import java.util.Calendar;
import java.util.Date;

import javax.inject.Inject;

/**
 * The weekly summary card: the week shown (arrows step a week back or forward, never past the
 * current week), the favourite goal's progress, a bar per day and the week's totals.
 */
public class WeeklySummaryModule extends DashboardModule<DashboardModelManager.WeeklySummary> {

    @Inject
    public WeeklySummaryModule() {
    }

    @Override
    public View getView(DashboardTabView tabView, ViewGroup parent) {
        Context context = parent.getContext();
        final EventBus eventBus = tabView.get(EventBus.class);
        LinearLayout card = newCard(context);
        DashboardModelManager.WeeklySummary summary = getModel();
        // The plain title is shown only while loading. Once a summary exists, the week header
        // takes its place.
        if (summary == null) {
            addText(card, context.getString(R.string.dashboard_weekly_summary));
            addLoading(card);
            return card;
        }

        final Date weekStart = summary.getWeekStart();
        addText(card, context.getString(R.string.dashboard_week_of, DateFormat.format("MMM d", weekStart)));
        addEventButton(card, "<", eventBus, new FetchWeeklySummaryEvent(shiftWeek(weekStart, -1)));
        // As with the intensity card, the forward arrow appears only when next week's start is at
        // or before now, so the user cannot page into a week that has not begun.
        if (shiftWeek(weekStart, 1).getTime() <= System.currentTimeMillis()) {
            addEventButton(card, ">", eventBus, new FetchWeeklySummaryEvent(shiftWeek(weekStart, 1)));
        }

        if (summary.getWeeklyGoal() != null) {
            // A percentage of 100 or more picks the achieved title, so 120 shows the achieved
            // title and 99 shows the plain goal title. The percentage itself is still printed
            // unclamped in the next row.
            addText(card, summary.getPercentComplete() >= 100 ? summary.getGoalAchievedTitle() : summary.getGoalTitle());
            addText(card, context.getString(R.string.dashboard_goal_percent, summary.getPercentComplete(),
                    summary.getGoalTargetDescription()));
            addText(card, summary.getGoalProgressValueDescription());
        } else {
            addText(card, context.getString(R.string.dashboard_no_goal));
        }

        if (summary.getDailyGraphData() != null) {
            addText(card, summary.getMaxValueString());
            LinearLayout bars = new LinearLayout(context);
            for (VerticalProgressView.BarData data : summary.getDailyGraphData()) {
                VerticalProgressView bar = new VerticalProgressView(context);
                bar.setData(data);
                // Each bar is 80 density-independent pixels tall, converted to pixels; at density
                // 2.0 that is 160 px. Zero width with weight 1 splits the row equally, so seven
                // bars each get a seventh of the width.
                bars.addView(bar, new LinearLayout.LayoutParams(0, (int) (80 * context.getResources().getDisplayMetrics().density), 1));
            }
            card.addView(bars);
        }

        if (summary.getWeeklyStatsData() != null) {
            LinearLayout totals = new LinearLayout(context);
            for (SummaryStatView.SummaryStat stat : summary.getWeeklyStatsData()) {
                // The weekly totals use the same zero-width, weight-1 layout, so each stat gets an
                // equal share of the row.
                totals.addView(new SummaryStatView(context).setStat(stat),
                        new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            }
            card.addView(totals);
        }
        return card;
    }

    /**
     * Moves a date by whole weeks using the default Calendar, carrying across month and year ends.
     * The intensity card does the same thing.
     */
    private static Date shiftWeek(Date weekStart, int weeks) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(weekStart);
        calendar.add(Calendar.WEEK_OF_YEAR, weeks);
        return calendar.getTime();
    }
}
