package com.velvadex.android.workout;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.squareup.otto.Subscribe;
import com.velvadex.android.config.BaseFragment;
import com.velvadex.android.graphs.line.LineGraphDisplay;
import com.velvadex.android.graphs.line.LineGraphHelper;
import com.velvadex.android.user.UserAgeUtil;
import com.ua.zenvenix.heartrate.HeartRateZone;
import com.ua.zenvenix.workout.Workout;
import com.ua.zenvenix.workout.WorkoutRef;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Analysis of one workout, opened from the workout detail screen: a card per graph the workout's
 * time series can draw (speed, heart rate, heart-rate zones, ...). The workout is loaded by its
 * WorkoutRef when one was given, otherwise by its local reference key.
 */
public class WorkoutAnalysisFragment extends BaseFragment {

    private static final String WORKOUT_REF = "workoutRef";
    private static final String REFERENCE_KEY = "referenceKey";

    @Inject
    WorkoutDetailModelManager workoutDetailModelManager;
    @Inject
    LineGraphHelper graphHelper;
    @Inject
    WorkoutAnalysisAdapter adapter;

    private final WorkoutDetailModel model = new WorkoutDetailModel();
    private RecyclerView recyclerView;
    private boolean graphsShown;

    /**
     * Arguments for the analysis of a server workout.
     */
    public static Bundle createArgs(WorkoutRef workoutRef) {
        Bundle args = new Bundle();
        args.putParcelable(WORKOUT_REF, workoutRef);
        return args;
    }

    /**
     * Arguments for the analysis of a workout by its local reference key.
     */
    public static Bundle createArgs(String referenceKey) {
        Bundle args = new Bundle();
        args.putString(REFERENCE_KEY, referenceKey);
        return args;
    }

    @Override
    public String getAnalyticsKey() {
        return "workout_analysis";
    }

    @Override
    public View onCreateViewSafe(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        recyclerView = new RecyclerView(getActivity());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        graphsShown = false;
        return recyclerView;
    }

    @Override
    public void onStartSafe() {
        super.onStartSafe();
        eventBus.register(this);
        if (model.getWorkout() == null) {
            WorkoutRef workoutRef = getArguments().getParcelable(WORKOUT_REF);
            if (workoutRef != null) {
                workoutDetailModelManager.load(workoutRef, model);
            } else {
                workoutDetailModelManager.load(getArguments().getString(REFERENCE_KEY), model);
            }
        } else {
            showGraphs();
        }
    }

    @Override
    public void onStopSafe() {
        eventBus.unregister(this);
        super.onStopSafe();
    }

    @Subscribe
    public void onWorkoutLoaded(WorkoutLoadedEvent event) {
        if (model == event.getModel()) {
            showGraphs();
        }
    }

    @Subscribe
    public void onActivityTypeLoaded(ActivityTypeLoadedEvent event) {
        if (model == event.getModel()) {
            showGraphs();
        }
    }

    /**
     * Once the workout with its time series and its activity type are in, builds the graph cards.
     */
    private void showGraphs() {
        Workout workout = model.getWorkout();
        if (graphsShown || recyclerView == null || workout == null || model.getActivityType() == null
                || workout.getTimeSeriesData() == null) {
            return;
        }
        graphHelper.clearCache();
        graphHelper.init(workout, model.getActivityType());
        graphHelper.setRoute(model.getRoute());
        List<LineGraphDisplay> configurations = graphHelper.getConfigs(workout.getTimeSeriesData());
        adapter.init(configurations, buildHeartRateZones(), this);
        recyclerView.setAdapter(adapter);
        graphsShown = true;
    }

    /**
     * Five zones from 60%, 70%, 80% and 90% of the estimated maximum heart rate (208 - 0.7 * age,
     * or 180 with no known age), as on the workout detail screen.
     */
    private List<HeartRateZone> buildHeartRateZones() {
        Integer age = UserAgeUtil.getUserAge(model.getUser());
        int maxHeartRate = age != null ? (int) (208 - (0.7 * age)) : 180;
        int zone1Hr = (int) (0.6 * maxHeartRate);
        int zone2Hr = (int) (0.7 * maxHeartRate);
        int zone3Hr = (int) (0.8 * maxHeartRate);
        int zone4Hr = (int) (0.9 * maxHeartRate);
        List<HeartRateZone> zones = new ArrayList<>();
        zones.add(new HeartRateZone("zone 1", 0, zone1Hr));
        zones.add(new HeartRateZone("zone 2", zone1Hr, zone2Hr));
        zones.add(new HeartRateZone("zone 3", zone2Hr, zone3Hr));
        zones.add(new HeartRateZone("zone 4", zone3Hr, zone4Hr));
        zones.add(new HeartRateZone("zone 5", zone4Hr, maxHeartRate));
        return zones;
    }
}
