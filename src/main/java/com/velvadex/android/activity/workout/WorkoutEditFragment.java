/*
 * Builds the form that creates or edits one WorkoutInfo, chosen by the arguments that the three
 * createArgs overloads put in. onCreateViewSafe reads those arguments into workoutInfo and the
 * start calendar, fills the fields, and starts LoadActivityTypesTask, which fills the activity
 * type spinner later. The date and time pickers and save() share start, and the spinner's position
 * indexes activityTypes. save() checks the fields, writes them into workoutInfo and calls queue(),
 * whose callback then either opens the workouts tab or returns the result.
 */
package com.velvadex.android.activity.workout;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import com.ua.zenvenix.MeasurementSystem;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.activitytype.ActivityType;
import com.ua.zenvenix.activitytype.ActivityTypeManager;
import com.ua.zenvenix.premium.user.UserManager;
import com.velvadex.android.R;
import com.velvadex.android.activity.dashboard.DashboardFragment;
import com.velvadex.android.activity.dashboard.TabView;
import com.velvadex.android.activity.format.DistanceFormat;
import com.velvadex.android.activity.format.DurationFormat;
import com.velvadex.android.activity.format.WorkoutNameFormat;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.common.Utils;
import com.velvadex.android.config.BaseFragment;
import com.velvadex.android.dal.ExecutorTask;
import com.velvadex.android.dal.workouts.PendingWorkout;
import com.velvadex.android.dal.workouts.WorkoutInfo;
import com.velvadex.android.dal.workouts.pending.ActivityTypeManagerHelper;
import com.velvadex.android.dal.workouts.pending.PendingWorkoutManager;
import com.velvadex.android.trainingplan.TrainingPlanSettings;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import javax.inject.Inject;

/**
 * Logs a workout by hand or edits a saved one. It opens blank, on a saved workout, or on a
 * training plan session with the session's distance, duration and day filled in. Save queues the
 * workout with PendingWorkoutManager, which saves it to the server (an edit changes the saved
 * one); an edit returns the edited WorkoutInfo as the "workoutInfo" extra.
 */
public class WorkoutEditFragment extends BaseFragment {

    /**
     * EXTRA_WORKOUT_INFO is also the key of the result extra that onSuccess sets, so a caller
     * reads the result under the key it passed in.
     */
    private static final String EXTRA_IS_ROOT = "isRoot";
    private static final String EXTRA_WORKOUT_INFO = "workoutInfo";
    private static final String EXTRA_ACTIVITY_TYPE = "activityType";
    private static final String EXTRA_SESSION_HREF = "sessionHref";
    private static final String EXTRA_DISTANCE = "distance";
    private static final String EXTRA_DURATION_SECS = "durationSecs";
    private static final String EXTRA_DATE = "date";

    /**
     * matches() must cover the whole text, so "5" and "5.25" pass, while ".5", "5.", "-1" and
     * "5,25" fail.
     */
    private static final String NUMBER = "\\d+(\\.\\d+)?";

    @Inject
    PendingWorkoutManager pendingWorkoutManager;
    @Inject
    ActivityTypeManager activityTypeManager;
    @Inject
    ActivityTypeManagerHelper activityTypeManagerHelper;
    @Inject
    UserManager userManager;
    @Inject
    DurationFormat durationFormat;
    @Inject
    DistanceFormat distanceFormat;
    @Inject
    WorkoutNameFormat workoutNameFormat;

    /**
     * This is the argument's workout or a new one; save() writes the form into this same object,
     * and queue() both hands it on and returns it.
     */
    private WorkoutInfo workoutInfo;
    /**
     * Holds the chosen start: the pickers change its fields, showStart displays it and save()
     * copies its time; without a start date it keeps the moment the fragment was created.
     */
    private final Calendar start = Calendar.getInstance();
    /**
     * Filled in onPostExecute in the same order as the spinner's entries, so a spinner position
     * indexes it; it stays empty until the task finishes, and save() refuses that case.
     */
    private final List<ActivityType> activityTypes = new ArrayList<>();

    private Spinner activityTypeSpinner;
    private Button dateButton;
    private Button timeButton;
    private EditText durationText;
    private EditText distanceText;
    private EditText caloriesText;
    private EditText nameText;
    private EditText notesText;
    private Button saveButton;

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
        // A session log is never a drawer screen, so after saving it returns its result and
        // finishes.
        Bundle args = createArgs(false);
        args.putString(EXTRA_SESSION_HREF, sessionHref);
        args.putParcelable(EXTRA_ACTIVITY_TYPE, activityType);
        if (distance != null) {
            args.putDouble(EXTRA_DISTANCE, distance);
        }
        if (durationSecs != null) {
            args.putInt(EXTRA_DURATION_SECS, durationSecs);
        }
        // A null date is stored as null, so onCreateViewSafe sets no start date and start stays at
        // the current time.
        args.putSerializable(EXTRA_DATE, date);
        return args;
    }

    @Override
    public String getAnalyticsKey() {
        return "workout_edit";
    }

    @Override
    public View onCreateViewSafe(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        workoutInfo = (WorkoutInfo) args.getSerializable(EXTRA_WORKOUT_INFO);
        getHostActivity().setContentTitle(workoutInfo != null ? R.string.workoutEditTitle : R.string.workoutLogTitle);
        if (workoutInfo == null) {
            // A new log, with what the training plan session gives
            workoutInfo = new WorkoutInfo();
            // The values are only put when non-null, so containsKey tells absent apart from a real
            // zero, which getDouble and getInt would also return.
            if (args.containsKey(EXTRA_DISTANCE)) {
                workoutInfo.setDistanceMeters(args.getDouble(EXTRA_DISTANCE));
            }
            if (args.containsKey(EXTRA_DURATION_SECS)) {
                workoutInfo.setTimeTaken(args.getInt(EXTRA_DURATION_SECS));
            }
            Calendar date = (Calendar) args.getSerializable(EXTRA_DATE);
            workoutInfo.setStartDate(date != null ? date.getTime() : null);
        }
        // A workout without a local id gets a random UUID before any field is shown.
        if (workoutInfo.getLocalId() == null) {
            workoutInfo.setLocalId(UUID.randomUUID().toString());
        }

        View view = inflater.inflate(R.layout.fragment_workout_edit, container, false);
        activityTypeSpinner = (Spinner) view.findViewById(R.id.workoutEditActivityType);
        dateButton = (Button) view.findViewById(R.id.workoutEditDate);
        timeButton = (Button) view.findViewById(R.id.workoutEditTime);
        durationText = (EditText) view.findViewById(R.id.workoutEditDuration);
        distanceText = (EditText) view.findViewById(R.id.workoutEditDistance);
        caloriesText = (EditText) view.findViewById(R.id.workoutEditCalories);
        nameText = (EditText) view.findViewById(R.id.workoutEditName);
        notesText = (EditText) view.findViewById(R.id.workoutEditNotes);
        saveButton = (Button) view.findViewById(R.id.workoutEditSave);
        ((TextInputLayout) view.findViewById(R.id.workoutEditDistanceLayout)).setHint(distanceFormat.getLabelWithUnits(false));

        if (workoutInfo.getStartDate() != null) {
            start.setTime(workoutInfo.getStartDate());
        }
        showStart();
        if (workoutInfo.getTimeTaken() != null) {
            durationText.setText(durationFormat.formatShort(workoutInfo.getTimeTaken()));
        }
        if (workoutInfo.getDistanceMeters() != null) {
            // Distance is kept in meters and shown in the user's unit with two decimals; Locale.US
            // keeps the '.' separator so the text still matches NUMBER on save, e.g. 5000 m shown
            // metric as "5.00".
            double distance = isImperial() ? Utils.metersToMiles(workoutInfo.getDistanceMeters())
                    : Utils.metersToKM(workoutInfo.getDistanceMeters());
            distanceText.setText(String.format(Locale.US, "%.2f", distance));
        }
        if (workoutInfo.getCaloriesBurned() != null) {
            caloriesText.setText(String.valueOf(workoutInfo.getCaloriesBurned()));
        }
        nameText.setText(workoutInfo.getName());
        notesText.setText(workoutInfo.getNotes());

        // Each picker sets only its own fields of start, so changing the date keeps the time and
        // changing the time keeps the date; the picker's 0-based month is what Calendar.set
        // expects.
        dateButton.setOnClickListener(v -> new DatePickerDialog(getActivity(), (picker, year, month, day) -> {
            start.set(year, month, day);
            showStart();
        }, start.get(Calendar.YEAR), start.get(Calendar.MONTH), start.get(Calendar.DAY_OF_MONTH)).show());
        timeButton.setOnClickListener(v -> new TimePickerDialog(getActivity(), (picker, hour, minute) -> {
            start.set(Calendar.HOUR_OF_DAY, hour);
            start.set(Calendar.MINUTE, minute);
            showStart();
        }, start.get(Calendar.HOUR_OF_DAY), start.get(Calendar.MINUTE), false).show());
        saveButton.setOnClickListener(v -> save());
        // Activity types are read in the background; the argument type is null for a blank log,
        // and the task then falls back to the type selected for recording.
        new LoadActivityTypesTask((ActivityType) args.getParcelable(EXTRA_ACTIVITY_TYPE)).execute();
        return view;
    }

    private void showStart() {
        // Date and time use the device's default locale formats.
        dateButton.setText(DateFormat.getDateInstance(DateFormat.MEDIUM).format(start.getTime()));
        timeButton.setText(DateFormat.getTimeInstance(DateFormat.SHORT).format(start.getTime()));
    }

    /**
     * Without a current user, distances are metric.
     */
    private boolean isImperial() {
        return userManager.getCurrentUser() != null
                && userManager.getCurrentUser().getDisplayMeasurementSystem() == MeasurementSystem.IMPERIAL;
    }

    /**
     * Whole seconds of "h:mm:ss", "m:ss" or "s"; null when the text is not such a duration or is
     * no time at all.
     */
    static Integer parseDuration(String text) {
        // Each part adds to seconds * 60, e.g. "1:05:30" gives 1, then 65, then 3930. Parts after
        // the first must be below 60, and the first may have up to four digits, so the largest
        // value, 35,999,999, fits an int. split drops trailing empty parts, so "1:" reads as 1
        // second, while ":5" and "" fail the digit check.
        String[] parts = text.trim().split(":");
        if (parts.length > 3) {
            return null;
        }
        int seconds = 0;
        for (int i = 0; i < parts.length; i++) {
            if (!parts[i].matches("\\d{1,4}") || (i > 0 && Integer.parseInt(parts[i]) >= 60)) {
                return null;
            }
            seconds = seconds * 60 + Integer.parseInt(parts[i]);
        }
        // Zero, as in "0:00", counts as no duration.
        return seconds > 0 ? seconds : null;
    }

    /**
     * Checks the form, refusing the first missing or bad value, then queues the workout.
     */
    private void save() {
        String duration = durationText.getText().toString().trim();
        String distance = distanceText.getText().toString().trim();
        String calories = caloriesText.getText().toString().trim();
        Integer seconds = parseDuration(duration);
        // Empty text is checked first so that it gets its own message, although parseDuration
        // would also return null for it.
        if (duration.isEmpty()) {
            refuse(durationText, R.string.workoutEditDurationMissing);
        } else if (seconds == null) {
            refuse(durationText, R.string.workoutEditDurationBad);
        } else if (!distance.isEmpty() && !distance.matches(NUMBER)) {
            refuse(distanceText, R.string.workoutEditBadNumber);
        } else if (!calories.isEmpty() && !calories.matches("\\d{1,6}")) {
            refuse(caloriesText, R.string.workoutEditBadNumber);
        } else if (activityTypeSpinner.getSelectedItemPosition() < 0 || activityTypes.isEmpty()) {
            refuse(null, R.string.workoutEditNoActivityType);
        } else {
            ActivityType activityType = activityTypes.get(activityTypeSpinner.getSelectedItemPosition());
            workoutInfo.setActivityTypeId(activityType.getRef().getId());
            workoutInfo.setStartDate(start.getTime());
            workoutInfo.setTimeTaken(seconds);
            if (!distance.isEmpty()) {
                // Kilometers times 1000 or miles converted give meters, e.g. "5" metric is 5000 m.
                // Average speed is meters over seconds turned into mph, e.g. 5000 m in 1500 s is
                // 3.33 m/s; seconds is above zero, so there is no division by zero.
                double meters = isImperial() ? Utils.milesToMeters(Double.parseDouble(distance))
                        : Double.parseDouble(distance) * 1000;
                workoutInfo.setDistanceMeters(meters);
                workoutInfo.setAvgSpeed(Utils.metersPerSecondToMilesPerHour(meters / seconds));
            } else {
                workoutInfo.setDistanceMeters(null);
                workoutInfo.setAvgSpeed(null);
            }
            // Calories have at most six digits, so Integer.valueOf cannot overflow.
            workoutInfo.setCaloriesBurned(calories.isEmpty() ? null : Integer.valueOf(calories));
            // Without a name it is named as a recorded one is on save ("Ran 5.00 km")
            workoutInfo.setName(nameText.length() > 0 ? nameText.getText().toString()
                    : workoutNameFormat.getNamePastTense(workoutInfo));
            // Empty notes are stored as null, not "".
            workoutInfo.setNotes(notesText.length() > 0 ? notesText.getText().toString() : null);
            queue();
        }
    }

    /**
     * With a field, it marks that field with the error and focuses it. It always shows the message
     * in a dialog too; a null field is for errors that belong to no single input.
     */
    private void refuse(EditText field, int message) {
        if (field != null) {
            field.setError(getString(message));
            field.requestFocus();
        }
        new AlertDialog.Builder(getActivity()).setMessage(message).setPositiveButton(R.string.ok, null).show();
    }

    /**
     * Hands the workout to PendingWorkoutManager ready to save; a session's log is paired with the
     * session once saved. Then a drawer log opens the workouts tab, and other callers get the
     * result.
     */
    private void queue() {
        // Only a training plan log has a session href; the session is recorded with the workout's
        // start time before the workout is queued.
        String sessionHref = getArguments().getString(EXTRA_SESSION_HREF);
        if (sessionHref != null) {
            TrainingPlanSettings.getInstance(getActivity()).setCurrentSession(sessionHref, start.getTimeInMillis());
        }
        PendingWorkout pendingWorkout = new PendingWorkout();
        pendingWorkout.setUserId(userManager.getCurrentUser().getId());
        pendingWorkout.setReady(true);
        // Save stays disabled while the call runs, so repeated taps cannot queue the workout
        // twice; onFailed enables it again.
        saveButton.setEnabled(false);
        pendingWorkoutManager.createPendingWorkout(pendingWorkout, workoutInfo, new PendingWorkoutManager.CreatePendingWorkoutCallback() {
            @Override
            public void onSuccess() {
                // The callback can arrive after the fragment has left its activity, and then
                // nothing is done.
                if (getActivity() == null) {
                    return;
                }
                // A drawer screen moves on to the dashboard's workouts tab; any other caller gets
                // the edited workoutInfo back.
                if (getArguments().getBoolean(EXTRA_IS_ROOT)) {
                    getHostActivity().show(DashboardFragment.class, DashboardFragment.createArgs(TabView.Type.WORKOUTS), true);
                } else {
                    setResult(Activity.RESULT_OK, new Intent().putExtra(EXTRA_WORKOUT_INFO, workoutInfo));
                    finish();
                }
            }

            @Override
            public void onFailed() {
                if (getActivity() != null) {
                    saveButton.setEnabled(true);
                    refuse(null, R.string.workoutEditSaveFailed);
                }
            }
        });
    }

    /**
     * Reads the activity types for the picker, the given one (or the one selected for recording)
     * first, and selects the workout's.
     */
    private class LoadActivityTypesTask extends ExecutorTask<Void, Void, List<ActivityType>> {
        private final ActivityType given;

        LoadActivityTypesTask(ActivityType given) {
            this.given = given;
        }

        @Override
        protected List<ActivityType> onExecute(Void... params) {
            // The given type comes first, and the fetched list skips the entry with the same id,
            // so that type appears only once.
            List<ActivityType> types = new ArrayList<>();
            // A blank log starts on the type selected for recording
            ActivityType given = this.given != null ? this.given : activityTypeManagerHelper.getSelectedRecordActivityType();
            if (given != null) {
                types.add(given);
            }
            try {
                for (ActivityType type : activityTypeManager.fetchActivityTypeList().getAll()) {
                    if (given == null || !given.getRef().getId().equals(type.getRef().getId())) {
                        types.add(type);
                    }
                }
            } catch (UaException e) {
                // After a failed fetch the list holds at most the given type, and the picker
                // offers only that.
                MmfLogger.error("WorkoutEditFragment: could not read the activity types", e);
            }
            return types;
        }

        @Override
        protected void onPostExecute(List<ActivityType> types) {
            // A result that arrives after the fragment has left its activity is dropped.
            if (getActivity() == null) {
                return;
            }
            activityTypes.addAll(types);
            List<String> names = new ArrayList<>();
            // When no type matches the workout's activity type id, the first entry stays selected;
            // that entry is the given type whenever there is one.
            int selected = 0;
            for (ActivityType type : types) {
                if (type.getRef().getId().equals(workoutInfo.getActivityTypeId())) {
                    selected = names.size();
                }
                names.add(activityTypeManagerHelper.getNameLocale(type));
            }
            ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, names);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            activityTypeSpinner.setAdapter(adapter);
            activityTypeSpinner.setSelection(selected);
        }
    }
}
