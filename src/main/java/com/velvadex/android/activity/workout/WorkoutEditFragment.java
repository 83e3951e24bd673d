package com.velvadex.android.activity.workout;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ua.zenvenix.activitytype.ActivityType;
import com.velvadex.android.R;
import com.velvadex.android.config.BaseFragment;
import com.velvadex.android.dal.workouts.WorkoutInfo;

import java.util.Calendar;

/**
 * Logs a workout by hand or edits a saved one. It opens blank, on a saved workout, or on a
 * training plan session with the session's distance, duration and day filled in.
 */
public class WorkoutEditFragment extends BaseFragment {

    private static final String EXTRA_IS_ROOT = "isRoot";
    private static final String EXTRA_WORKOUT_INFO = "workoutInfo";
    private static final String EXTRA_ACTIVITY_TYPE = "activityType";
    private static final String EXTRA_SESSION_HREF = "sessionHref";
    private static final String EXTRA_DISTANCE = "distance";
    private static final String EXTRA_DURATION_SECS = "durationSecs";
    private static final String EXTRA_DATE = "date";

    /**
     * Opens a blank workout log; isRoot when it is a drawer screen.
     */
    public static Bundle createArgs(boolean isRoot) {
        Bundle args = new Bundle();
        args.putBoolean(EXTRA_IS_ROOT, isRoot);
        return args;
    }

    /**
     * Opens a saved workout for editing.
     */
    public static Bundle createArgs(WorkoutInfo workoutInfo, ActivityType activityType, boolean isRoot) {
        Bundle args = createArgs(isRoot);
        args.putSerializable(EXTRA_WORKOUT_INFO, workoutInfo);
        args.putParcelable(EXTRA_ACTIVITY_TYPE, activityType);
        return args;
    }

    /**
     * Opens a workout log for a training plan session; distance, duration and date may be null.
     */
    public static Bundle createArgs(String sessionHref, ActivityType activityType, Double distance,
                                    Integer durationSecs, Calendar date) {
        Bundle args = createArgs(false);
        args.putString(EXTRA_SESSION_HREF, sessionHref);
        args.putParcelable(EXTRA_ACTIVITY_TYPE, activityType);
        if (distance != null) {
            args.putDouble(EXTRA_DISTANCE, distance);
        }
        if (durationSecs != null) {
            args.putInt(EXTRA_DURATION_SECS, durationSecs);
        }
        args.putSerializable(EXTRA_DATE, date);
        return args;
    }

    @Override
    public String getAnalyticsKey() {
        return "workout_edit";
    }

    @Override
    public View onCreateViewSafe(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getHostActivity().setContentTitle(R.string.logWorkoutNav);
        View view = inflater.inflate(R.layout.fragment_screen_message, container, false);
        ActivityType activityType = getArguments().getParcelable(EXTRA_ACTIVITY_TYPE);
        if (activityType != null) {
            ((TextView) view.findViewById(R.id.screen_message)).setText(activityType.getName());
        }
        return view;
    }
}
