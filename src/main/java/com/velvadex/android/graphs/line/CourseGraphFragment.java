/*
 * Turns a path's distances and elevations, both in meters, into a line chart. setLocations
 * measures distance along the locations, and populateFromRoute spreads a route's points evenly.
 * Both pass their lists to show, which converts units, builds the chart data and stores it in
 * lineData. The stored data is applied to the chart now or when onCreateViewSafe creates it.
 */
package com.velvadex.android.graphs.line;

import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.velvadex.android.R;
import com.velvadex.android.common.Utils;
import com.velvadex.android.config.BaseFragment;
import com.ua.zenvenix.MeasurementSystem;
import com.ua.zenvenix.premium.user.UserManager;
import com.ua.zenvenix.route.Point;
import com.ua.zenvenix.route.Route;
import com.ua.zenvenix.user.User;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

/**
 * The elevation profile of a course or route: elevation (feet or meters, by the user's units)
 * over the distance along the path (miles or kilometers), drawn as a filled line. Data given
 * before the view exists is drawn when it is created.
 */
public class CourseGraphFragment extends BaseFragment {

    /**
     * Used only when the user's units are imperial: 250 m of elevation is drawn as 250 × 3.28084 ≈
     * 820.2 ft.
     */
    private static final double FEET_PER_METER = 3.28084;

    /**
     * Read by isImperial on every show call, so it must be injected before any data is set.
     */
    @Inject
    UserManager userManager;

    /**
     * Null until onCreateViewSafe runs, which is why show checks it before drawing.
     */
    private LineChart chart;
    private LineData lineData;

    @Inject
    public CourseGraphFragment() {
    }

    @Override
    public String getAnalyticsKey() {
        return null;
    }

    @Override
    public View onCreateViewSafe(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The chart is built in code and is the fragment's whole view. With touch, the legend and
        // the right axis turned off, only the left axis shows elevation values.
        chart = new LineChart(getActivity());
        chart.setDescription("");
        chart.setDrawGridBackground(false);
        chart.setTouchEnabled(false);
        chart.getLegend().setEnabled(false);
        chart.getAxisRight().setEnabled(false);
        // Draws data that setLocations or populateFromRoute stored before this view existed, or
        // before it was recreated.
        if (lineData != null) {
            chart.setData(lineData);
        }
        return chart;
    }

    /**
     * Draws the profile of a course's locations, the distance measured between them.
     */
    public void setLocations(List<Location> locations) {
        // Distances are cumulative from the first location, which sits at 0. For three locations
        // 100 m apart the values are 0, 100 and 200. An empty list reaches show and gives an empty
        // data set.
        List<Double> distances = new ArrayList<>(locations.size());
        List<Double> elevations = new ArrayList<>(locations.size());
        double distance = 0;
        Location previous = null;
        for (Location location : locations) {
            if (previous != null) {
                distance += previous.distanceTo(location);
            }
            distances.add(distance);
            elevations.add(location.getAltitude());
            previous = location;
        }
        show(distances, elevations);
    }

    /**
     * Draws the profile of a route's points, spread evenly over its distance. Returns false (and
     * draws nothing) when the route has fewer than two points or a point without elevation.
     */
    public boolean populateFromRoute(Route route) {
        // A null route counts as having no points, so it returns false before any route method is
        // called.
        int count = route == null ? 0 : route.getTotalPoints();
        if (count < 2) {
            return false;
        }
        // A route with no distance gets every point at 0.
        double totalDistance = route.getDistanceMeters() == null ? 0 : route.getDistanceMeters();
        List<Double> distances = new ArrayList<>(count);
        List<Double> elevations = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            Point point = route.getPointAt(i);
            // Returning here drops the points already collected, so the chart keeps whatever it
            // drew before.
            if (point == null || point.getElevation() == null) {
                return false;
            }
            // Computed in double, so there is no integer division. For 1000 m and 5 points the
            // distances are 0, 250, 500, 750 and 1000. count − 1 is never zero because count is at
            // least 2.
            distances.add(totalDistance * i / (count - 1));
            elevations.add(point.getElevation());
        }
        show(distances, elevations);
        return true;
    }

    private void show(List<Double> distancesMeters, List<Double> elevationsMeters) {
        boolean imperial = isImperial();
        List<String> xVals = new ArrayList<>(distancesMeters.size());
        List<Entry> entries = new ArrayList<>(elevationsMeters.size());
        for (int i = 0; i < distancesMeters.size(); i++) {
            // Each distance becomes an x label with one decimal, formatted in the default locale,
            // so the separator can be a comma.
            double distance = imperial ? Utils.metersToMiles(distancesMeters.get(i))
                    : Utils.metersToKilometers(distancesMeters.get(i).floatValue());
            xVals.add(String.format(Locale.getDefault(), "%.1f", distance));
            double elevation = imperial ? elevationsMeters.get(i) * FEET_PER_METER : elevationsMeters.get(i);
            // The x position is the index i, not the distance. The labels in xVals carry the
            // distance.
            entries.add(new Entry((float) elevation, i));
        }
        LineDataSet dataSet = new LineDataSet(entries, getString(R.string.elevationWithUnit, getString(imperial ? R.string.feet : R.string.meter)));
        dataSet.setDrawCircles(false);
        dataSet.setDrawValues(false);
        dataSet.setDrawFilled(true);
        // Replaces any earlier data. Without a chart it is only kept for onCreateViewSafe.
        lineData = new LineData(xVals, Collections.<ILineDataSet>singletonList(dataSet));
        if (chart != null) {
            chart.setData(lineData);
        }
    }

    private boolean isImperial() {
        // With no signed-in user, the profile is drawn in meters.
        User user = userManager.getCurrentUser();
        return user != null && user.getDisplayMeasurementSystem() == MeasurementSystem.IMPERIAL;
    }
}
