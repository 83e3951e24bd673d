package com.velvadex.android.graphs.splits;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.velvadex.android.R;
import com.velvadex.android.common.Utils;
import com.velvadex.android.config.BaseFragment;
import com.velvadex.android.dal.workouts.pending.ActivityTypeManagerHelper;
import com.velvadex.android.workout.WorkoutDetailFragment;
import com.ua.zenvenix.MeasurementSystem;
import com.ua.zenvenix.activitytype.ActivityType;
import com.ua.zenvenix.premium.user.UserManager;
import com.ua.zenvenix.user.User;
import com.ua.zenvenix.workout.Workout;
import com.ua.zenvenix.workout.WorkoutDistanceEntry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * A workout's splits as bars: the workout's distance series cut into splits of the automatic
 * interval (one mile or kilometer, by the user's units), each bar the split's speed, or its pace
 * when the activity type uses pace, labelled with the distance at the split's end, under a caption
 * naming what the bars show.
 */
public class SplitsGraphFragment extends BaseFragment {

    @Inject
    Provider<SplitsGraphData> splitsGraphDataProvider;

    @Inject
    UserManager userManager;

    @Inject
    ActivityTypeManagerHelper activityTypeManagerHelper;

    private LinearLayout view;
    private TextView caption;
    private BarChart chart;
    private BarData barData;
    private String description;

    @Override
    public String getAnalyticsKey() {
        return null;
    }

    @Override
    public View onCreateViewSafe(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        chart = new BarChart(getActivity());
        chart.setDescription("");
        chart.getAxisLeft().setAxisMinValue(0f);
        chart.setDrawGridBackground(false);
        chart.setDrawBarShadow(false);
        chart.setPinchZoom(false);
        chart.setHighlightPerTapEnabled(false);
        chart.getLegend().setEnabled(false);
        chart.getAxisRight().setEnabled(false);
        caption = new TextView(getActivity());
        view = new LinearLayout(getActivity());
        view.setOrientation(LinearLayout.VERTICAL);
        view.addView(caption);
        view.addView(chart, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                Utils.calculateDpiPixels(getActivity(), 200)));
        view.setVisibility(View.GONE);
        show();
        return view;
    }

    /** Shows the splits under their caption once both the view and the splits are there. */
    private void show() {
        if (view != null && barData != null) {
            chart.setData(barData);
            caption.setText(description);
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Splits the workout's distance series and draws the splits; with no valid split the graph
     * stays hidden.
     */
    public void loadData(Workout workout, ActivityType activityType) {
        User user = userManager.getCurrentUser();
        MeasurementSystem system = user != null ? user.getDisplayMeasurementSystem() : MeasurementSystem.METRIC;
        WorkoutDetailFragment.GraphType type = activityTypeManagerHelper.shouldUseSpeed(activityType)
                ? WorkoutDetailFragment.GraphType.SPEED : WorkoutDetailFragment.GraphType.PACE;
        SplitsGraphData data = buildSplits(workout.getTimeSeriesData().getDistanceTimeSeries(), SplitInterval.AUTOMATIC, type, system);
        if (!data.hasData()) {
            return;
        }
        List<String> xVals = new ArrayList<>();
        List<BarEntry> entries = new ArrayList<>();
        List<SplitsGraphData.SplitItem> splits = data.getSplits();
        for (int i = 0; i < splits.size(); i++) {
            SplitsGraphData.SplitItem item = splits.get(i);
            xVals.add(String.format(Locale.getDefault(), "%.1f", item.getInterval()));
            double value = type == WorkoutDetailFragment.GraphType.SPEED ? item.getSpeed() : item.getPace();
            entries.add(new BarEntry((float) value, i));
        }
        BarDataSet dataSet = new BarDataSet(entries, getString(type == WorkoutDetailFragment.GraphType.SPEED ? R.string.speed : R.string.pace));
        dataSet.setDrawValues(false);
        barData = new BarData(xVals, Collections.<IBarDataSet>singletonList(dataSet));
        String unit = getString(system == MeasurementSystem.IMPERIAL ? R.string.mileText : R.string.km);
        description = getString(type == WorkoutDetailFragment.GraphType.SPEED ? R.string.splitsSpeed : R.string.splitsPace, unit);
        show();
    }

    /**
     * Cuts a cumulative distance series (meters) into splits of the interval: an entry reaching a
     * split's end distance completes it, and the next split starts from that entry. A split is
     * opened only when an entry follows, so the last one never holds the boundary entry alone.
     */
    SplitsGraphData buildSplits(Iterable<WorkoutDistanceEntry> series, SplitInterval interval,
                                WorkoutDetailFragment.GraphType type, MeasurementSystem system) {
        SplitsGraphData data = splitsGraphDataProvider.get();
        SplitsGraphData.SplitItem item = null;
        WorkoutDistanceEntry boundary = null;
        for (WorkoutDistanceEntry entry : series) {
            if (item == null) {
                item = data.addNewItem(interval, type, system);
                if (boundary != null) {
                    item.addTimeSeriesEntry(boundary);
                }
            }
            item.addTimeSeriesEntry(entry);
            float distance = system == MeasurementSystem.IMPERIAL ? Utils.metersToMiles((float) entry.getDistance())
                    : Utils.metersToKilometers((float) entry.getDistance());
            if (distance >= item.getExpectedInterval()) {
                item.setIsComplete(true);
                boundary = entry;
                item = null;
            }
        }
        data.compile();
        return data;
    }
}
