/*
 * Builds a form in code for a new weekly goal: two spinners for goal type and activity and a
 * number field for the target, optionally prefilled from a GoalModel argument. Targets are entered
 * in display units and stored in base units, metres for distance and seconds for duration,
 * converted by fromDisplayUnit and toDisplayUnit. Create validates the number and wraps it in a
 * single threshold inside a single criteria. It sends the goal with the button disabled. On
 * success it tracks an event and closes; on failure it re-enables the button and reports the
 * error.
 */
package com.velvadex.android.activity.goals;

import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.velvadex.android.R;
import com.velvadex.android.activity.format.DistanceFormat;
import com.velvadex.android.activity.goals.model.GoalActivityType;
import com.velvadex.android.activity.goals.model.GoalType;
import com.velvadex.android.analytics.AnalyticsManager;
import com.velvadex.android.common.UaExceptionHandler;
import com.velvadex.android.config.BaseFragment;
import com.ua.zenvenix.CreateCallback;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.internal.usergoal.UserGoal;
import com.ua.zenvenix.internal.usergoal.UserGoalCriteria;
import com.ua.zenvenix.internal.usergoal.UserGoalManager;
import com.ua.zenvenix.internal.usergoal.UserGoalThresholdMetric;

import java.util.Collections;

import javax.inject.Inject;

/**
 * Creates a weekly goal: what to count, for which activity, and the weekly target (distance in
 * the user's unit, time in minutes, otherwise a count). Prefilled from a suggestion or deep link
 * when one is given. Create saves it and closes the screen.
 */
public class CreateGoalFragment extends BaseFragment {
    private static final String ARG_MODEL = "goalModel";
    /**
     * An international mile in metres, used when the user's distance unit is miles.
     */
    private static final double METERS_PER_MILE = 1609.344;

    @Inject UserGoalManager userGoalManager;
    @Inject DistanceFormat distanceFormat;
    @Inject UaExceptionHandler exceptionHandler;
    @Inject AnalyticsManager analyticsManager;

    private Spinner typeSpinner;
    private Spinner activitySpinner;
    private EditText targetText;
    private Button createButton;

    public static Bundle createArgs(GoalModel goalModel) {
        Bundle args = new Bundle();
        args.putSerializable(ARG_MODEL, goalModel);
        return args;
    }

    @Override
    public String getAnalyticsKey() {
        return "goal_create";
    }

    @Override
    public View onCreateViewSafe(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getHostActivity().setContentTitle(R.string.goal_create);
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);

        addLabel(layout, R.string.goal_type_label);
        typeSpinner = new Spinner(getActivity());
        // The adapters list the enum values in declaration order, so a spinner position equals the
        // constant's ordinal; both the prefill and createGoal depend on that.
        typeSpinner.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_dropdown_item, GoalType.values()));
        layout.addView(typeSpinner);

        addLabel(layout, R.string.goal_activity_label);
        activitySpinner = new Spinner(getActivity());
        activitySpinner.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_dropdown_item, GoalActivityType.values()));
        layout.addView(activitySpinner);

        addLabel(layout, R.string.goal_target_label);
        targetText = new EditText(getActivity());
        targetText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        layout.addView(targetText);

        createButton = new Button(getActivity());
        createButton.setText(R.string.goal_create);
        createButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createGoal();
            }
        });
        layout.addView(createButton);

        // The arguments or the model may be absent, which leaves the form at its defaults.
        GoalModel model = getArguments() == null ? null : (GoalModel) getArguments().getSerializable(ARG_MODEL);
        if (model != null) {
            if (model.goalType != null) {
                typeSpinner.setSelection(model.goalType.ordinal());
            }
            if (model.goalActivityType != null) {
                activitySpinner.setSelection(model.goalActivityType.ordinal());
            }
            // A target of 0 or less leaves the field empty; otherwise the stored value is
            // converted for display, e.g. a 7200-second duration target shows as 120.0 minutes.
            if (model.goalTarget > 0) {
                targetText.setText(String.valueOf(toDisplayUnit(model.goalType, model.goalTarget)));
            }
        }
        return layout;
    }

    private void addLabel(LinearLayout layout, int textRes) {
        TextView label = new TextView(getActivity());
        label.setText(textRes);
        layout.addView(label);
    }

    private void createGoal() {
        double entered;
        try {
            // An empty or non-numeric field throws here and is flagged on the field instead of
            // creating a goal.
            entered = Double.parseDouble(targetText.getText().toString());
        } catch (NumberFormatException e) {
            targetText.setError(getString(R.string.goal_target_label));
            return;
        }
        // Zero and negative targets are rejected the same way.
        if (entered <= 0) {
            targetText.setError(getString(R.string.goal_target_label));
            return;
        }
        GoalType type = GoalType.values()[typeSpinner.getSelectedItemPosition()];
        GoalActivityType activity = GoalActivityType.values()[activitySpinner.getSelectedItemPosition()];
        // Converts into base units before saving, e.g. 5 miles becomes 8046.72 metres and 90
        // minutes becomes 5400 seconds.
        GoalModel model = new GoalModel(type, activity, fromDisplayUnit(type, entered));

        UserGoal goal = new UserGoal();
        // The enum name in lower case, so DISTANCE is saved as "distance".
        goal.setName(type.name().toLowerCase());
        goal.setPeriod("week");
        goal.setStartDate(model.startDate);
        // One threshold, nested in a list inside a list inside a single criteria. GoalHelper reads
        // a goal back from the first threshold of the first non-empty group in the first criteria.
        UserGoalThresholdMetric threshold = new UserGoalThresholdMetric(type.dateField, model.goalTarget, activity.activityTypeId);
        goal.setGoalCriteria(Collections.singletonList(new UserGoalCriteria(
                Collections.singletonList(Collections.singletonList(threshold)))));

        // Disabled while the request runs so that repeated taps cannot create the goal twice.
        createButton.setEnabled(false);
        userGoalManager.createUserGoal(goal, new CreateCallback<UserGoal>() {
            @Override
            public void onCreated(UserGoal entity, UaException e) {
                // The callback can arrive after the fragment is gone; then the views and finish
                // are left alone.
                if (!isAdded()) {
                    return;
                }
                if (e == null) {
                    analyticsManager.trackGenericEvent(AnalyticsManager.EventCategory.GOAL, "goal_create_complete",
                            null, CreateGoalFragment.class.getName());
                    finish();
                } else {
                    // Re-enabled only on failure so the user can retry; success closes the screen
                    // instead.
                    createButton.setEnabled(true);
                    exceptionHandler.handleException("Failed to create goal.", e);
                }
            }
        });
    }

    /** Distance in miles or kilometres, time in minutes, counts as they are. */
    private double toDisplayUnit(GoalType type, double value) {
        if (type == GoalType.DISTANCE) {
            // Divides by metres per unit and rounds to two decimals: 16093.44 m gives 10.0 in
            // miles and 16.09 in kilometres.
            return Math.round(value / metersPerUnit() * 100) / 100.0;
        }
        // A null or any other type passes through unchanged, as counts do.
        return type == GoalType.DURATION ? value / 60 : value;
    }

    private double fromDisplayUnit(GoalType type, double value) {
        if (type == GoalType.DISTANCE) {
            return value * metersPerUnit();
        }
        return type == GoalType.DURATION ? value * 60 : value;
    }

    private double metersPerUnit() {
        // Miles when the formatter's unit string equals the app's mile text, otherwise kilometres.
        return getString(R.string.mileText).equals(distanceFormat.getUnits()) ? METERS_PER_MILE : 1000;
    }
}
