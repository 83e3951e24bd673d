/*
 * Edits the coaching part of the voice settings. onCreateViewSafe builds every control in code and
 * starts MyLoadTask, whose result fills the controls through showSettings. Until then, the switch
 * shows the argument and all figure fields are hidden, and choosing a kind shows only that kind's
 * fields. On pause, readControls copies the controls back into the same loaded objects, converting
 * minutes to seconds and user units to metres, and MySaveTask stores them and posts update events.
 * The pace and speed fields both map onto one stored speed in metres per second.
 */
package com.velvadex.android.activity.coaching;

import android.app.Activity;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import com.velvadex.android.R;
import com.velvadex.android.common.Utils;
import com.velvadex.android.config.BaseFragment;
import com.velvadex.android.dal.ExecutorTask;
import com.velvadex.android.dal.settings.voice.AudioType;
import com.velvadex.android.dal.settings.voice.CoachingSettings;
import com.velvadex.android.dal.settings.voice.CoachingType;
import com.velvadex.android.dal.settings.voice.VoiceSettings;
import com.velvadex.android.dal.settings.voice.VoiceSettingsDao;
import com.velvadex.android.event.type.CoachingSettingsUpdatedEvent;
import com.velvadex.android.event.type.VoiceSettingsUpdatedEvent;
import com.ua.zenvenix.MeasurementSystem;
import com.ua.zenvenix.premium.user.UserManager;
import com.ua.zenvenix.user.User;

import java.util.Locale;

import javax.inject.Inject;

/**
 * Coaching setup: coaching on or off, its kind (intervals, a distance, duration, pace or speed
 * goal, or the training plan's session), spoken cues or tones, and the figures of the chosen kind,
 * in the user's distance units. The settings load in the background and are saved and announced
 * when the screen pauses.
 */
public class CoachingSetupFragment extends BaseFragment {

    /**
     * Argument holding the coaching state that is shown before the stored settings load.
     */
    private static final String ARG_COACHING_ENABLED = "coachingEnabled";
    private static final double METERS_PER_KILOMETER = 1000.0;

    /**
     * The kinds offered, in the order shown, with their labels.
     */
    private static final CoachingType[] TYPES = {CoachingType.INTERVAL_DURATION, CoachingType.GOAL_DISTANCE,
            CoachingType.GOAL_DURATION, CoachingType.GOAL_PACE, CoachingType.GOAL_SPEED, CoachingType.GOAL_TRAINING_PLAN};
    /**
     * Must keep the same length and order as TYPES: index i of TYPES, TYPE_LABELS and typeButtons
     * all refer to the same kind.
     */
    private static final int[] TYPE_LABELS = {R.string.recordCoachingInterval, R.string.recordCoachingGoalDistance,
            R.string.recordCoachingGoalDuration, R.string.recordCoachingGoalPace, R.string.recordCoachingGoalSpeed, R.string.recordCoachingTrainingPlan};

    @Inject VoiceSettingsDao voiceSettingsDao;
    @Inject UserManager userManager;

    /**
     * Loaded by MyLoadTask and null until it finishes; onPauseSafe saves nothing while it is null.
     * coachingSettings is the object taken from it.
     */
    private VoiceSettings voiceSettings;
    private CoachingSettings coachingSettings;
    /**
     * True only when a current user exists and displays imperial units. It picks the field labels
     * and the unit used in every distance conversion.
     */
    private boolean imperial;

    private Switch enabledSwitch;
    /**
     * Filled in TYPES order in onCreateViewSafe, and getCheckedType and showSettings map buttons
     * to kinds by that index.
     */
    private RadioButton[] typeButtons = new RadioButton[TYPES.length];
    private RadioButton spokenButton;
    private RadioButton tonesButton;
    private LinearLayout intervalFields;
    private EditText repetitionsField;
    private EditText warmupField;
    private EditText onField;
    private EditText offField;
    private EditText cooldownField;
    private EditText distanceField;
    private EditText durationField;
    private EditText paceField;
    private EditText speedField;

    /**
     * @param coachingEnabled whether coaching is on, shown until the settings have loaded
     */
    public static Bundle createArgs(boolean coachingEnabled) {
        Bundle args = new Bundle();
        args.putBoolean(ARG_COACHING_ENABLED, coachingEnabled);
        return args;
    }

    @Override
    public String getAnalyticsKey() {
        return "Settings_Coaching";
    }

    @Override
    public View onCreateViewSafe(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getHostActivity().setContentTitle(R.string.coachingSetup);
        User user = userManager.getCurrentUser();
        imperial = user != null && user.getDisplayMeasurementSystem() == MeasurementSystem.IMPERIAL;

        ScrollView scrollView = new ScrollView(getActivity());
        LinearLayout content = new LinearLayout(getActivity());
        content.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(content);

        enabledSwitch = new Switch(getActivity());
        enabledSwitch.setText(R.string.coachingEnabled);
        Bundle args = getArguments();
        // Starts from the argument, or off without arguments; showSettings overwrites it with the
        // stored value once loading finishes.
        enabledSwitch.setChecked(args != null && args.getBoolean(ARG_COACHING_ENABLED));
        content.addView(enabledSwitch);

        RadioGroup typeGroup = new RadioGroup(getActivity());
        for (int i = 0; i < TYPES.length; i++) {
            typeButtons[i] = addRadio(typeGroup, TYPE_LABELS[i]);
        }
        // Each change of kind reshows the matching fields, and this also fires when showSettings
        // checks the stored kind.
        typeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                showFieldsOf(getCheckedType());
            }
        });
        content.addView(typeGroup);

        RadioGroup audioGroup = new RadioGroup(getActivity());
        spokenButton = addRadio(audioGroup, R.string.coachingAudioSpoken);
        tonesButton = addRadio(audioGroup, R.string.coachingAudioTones);
        content.addView(audioGroup);

        intervalFields = new LinearLayout(getActivity());
        intervalFields.setOrientation(LinearLayout.VERTICAL);
        // The interval fields share one container, so one visibility change shows or hides all
        // five. Per the conversions in showSettings and readControls, warm-up and cool-down are
        // entered in minutes and the on and off times in seconds.
        repetitionsField = addField(intervalFields, R.string.coachingIntervalRepetitions, false);
        warmupField = addField(intervalFields, R.string.coachingIntervalWarmupMin, false);
        onField = addField(intervalFields, R.string.coachingIntervalOnSec, false);
        offField = addField(intervalFields, R.string.coachingIntervalOffSec, false);
        cooldownField = addField(intervalFields, R.string.coachingIntervalCooldownMin, false);
        content.addView(intervalFields);
        // Distance, pace and speed take decimals and are labelled in the user's units; duration is
        // whole minutes.
        distanceField = addField(content, imperial ? R.string.coachingGoalDistanceMi : R.string.coachingGoalDistanceKm, true);
        durationField = addField(content, R.string.coachingGoalDurationMin, false);
        paceField = addField(content, imperial ? R.string.coachingGoalPaceMi : R.string.coachingGoalPaceKm, true);
        speedField = addField(content, imperial ? R.string.coachingGoalSpeedMi : R.string.coachingGoalSpeedKm, true);
        // No kind is known yet, so every figure field starts hidden.
        showFieldsOf(null);

        // Loads off the main thread, and its onPostExecute fills the controls.
        new MyLoadTask().execute();
        return scrollView;
    }

    @Override
    public void onResumeSafe() {
        getHostActivity().setAds(getAnalyticsKey(), null);
    }

    @Override
    public void onPauseSafe() {
        // Skipped before loading finishes, so a quick pause cannot write the unfilled controls
        // over the stored settings.
        if (voiceSettings != null) {
            readControls();
            // The controls have just been copied into the loaded objects, which the task stores
            // and then announces.
            new MySaveTask(voiceSettings, coachingSettings).execute();
            setResult(Activity.RESULT_OK);
        }
    }

    private RadioButton addRadio(RadioGroup group, int labelResId) {
        RadioButton button = new RadioButton(getActivity());
        // RadioGroup keeps its buttons mutually exclusive by view id, so each button needs its own
        // generated id.
        button.setId(View.generateViewId());
        button.setText(labelResId);
        group.addView(button);
        return button;
    }

    /**
     * Adds a labelled number field, wrapped in its own row so it can be hidden with its label.
     */
    private EditText addField(LinearLayout parent, int labelResId, boolean decimal) {
        LinearLayout row = new LinearLayout(getActivity());
        row.setOrientation(LinearLayout.VERTICAL);
        TextView label = new TextView(getActivity());
        label.setText(labelResId);
        EditText field = new EditText(getActivity());
        // Without the decimal flag the number keyboard allows digits only; with it, values such as
        // 5.25 can be typed.
        field.setInputType(InputType.TYPE_CLASS_NUMBER | (decimal ? InputType.TYPE_NUMBER_FLAG_DECIMAL : 0));
        row.addView(label);
        row.addView(field);
        parent.addView(row);
        return field;
    }

    private CoachingType getCheckedType() {
        for (int i = 0; i < TYPES.length; i++) {
            // The first checked button wins. It returns null when none is checked, which
            // readControls treats as keeping the stored kind.
            if (typeButtons[i].isChecked()) {
                return TYPES[i];
            }
        }
        return null;
    }

    /**
     * Shows only the fields the given kind uses; none when no kind is checked.
     */
    private void showFieldsOf(CoachingType type) {
        // The distance, duration, pace and speed fields are hidden through the parent row built by
        // addField, which also hides their labels. GOAL_TRAINING_PLAN and null show no fields.
        intervalFields.setVisibility(type == CoachingType.INTERVAL_DURATION ? View.VISIBLE : View.GONE);
        ((View) distanceField.getParent()).setVisibility(type == CoachingType.GOAL_DISTANCE ? View.VISIBLE : View.GONE);
        ((View) durationField.getParent()).setVisibility(type == CoachingType.GOAL_DURATION ? View.VISIBLE : View.GONE);
        ((View) paceField.getParent()).setVisibility(type == CoachingType.GOAL_PACE ? View.VISIBLE : View.GONE);
        ((View) speedField.getParent()).setVisibility(type == CoachingType.GOAL_SPEED ? View.VISIBLE : View.GONE);
    }

    /**
     * Metres in one of the user's distance units (mile or kilometre).
     */
    private double unitMeters() {
        return imperial ? Utils.milesToMeters(1.0) : METERS_PER_KILOMETER;
    }

    private void showSettings() {
        enabledSwitch.setChecked(voiceSettings.getCoachingEnabled());
        for (int i = 0; i < TYPES.length; i++) {
            // Exactly one button is checked when the stored kind is in TYPES; otherwise none is,
            // and every field stays hidden.
            typeButtons[i].setChecked(TYPES[i] == coachingSettings.getType());
        }
        // Any audio type other than TONES, including null, shows as spoken.
        spokenButton.setChecked(coachingSettings.getAudioType() != AudioType.TONES);
        tonesButton.setChecked(coachingSettings.getAudioType() == AudioType.TONES);
        repetitionsField.setText(String.valueOf(coachingSettings.getIntervalRepetitions()));
        // Stored seconds are shown as whole minutes by integer division, so 300 becomes "5".
        warmupField.setText(String.valueOf(coachingSettings.getIntervalWarmupSec() / 60));
        onField.setText(String.valueOf(coachingSettings.getIntervalOnSec()));
        offField.setText(String.valueOf(coachingSettings.getIntervalOffSec()));
        cooldownField.setText(String.valueOf(coachingSettings.getIntervalCooldownSec() / 60));
        // Only a stored distance is shown. With none the field stays empty, and readControls then
        // leaves the stored value untouched.
        if (coachingSettings.getGoalDistanceMeters() != null) {
            distanceField.setText(format(coachingSettings.getGoalDistanceMeters() / unitMeters()));
        }
        durationField.setText(String.valueOf(coachingSettings.getGoalDurationSec() / 60));
        double speed = coachingSettings.getGoalSpeedMetersPerSecond();
        // Guards the divisions below, so a zero speed leaves both fields empty. At 2.5 m/s in
        // kilometres, pace is 1000 / 2.5 / 60 = 6.67 min/km and speed is 2.5 × 3600 / 1000 = 9.00
        // km/h.
        if (speed > 0) {
            // Pace in decimal minutes per unit; speed in units per hour.
            paceField.setText(format(unitMeters() / speed / 60));
            speedField.setText(format(speed * 3600 / unitMeters()));
        }
        showFieldsOf(coachingSettings.getType());
    }

    private static String format(double value) {
        // Locale.US keeps a dot as the decimal separator, the form that Double.valueOf in read
        // parses back.
        return String.format(Locale.US, "%.2f", value);
    }

    /**
     * Writes the controls into the loaded settings. An empty or unreadable field keeps the stored
     * value.
     */
    private void readControls() {
        // The enabled state lives on voiceSettings; everything else goes to coachingSettings.
        voiceSettings.setCoachingEnabled(enabledSwitch.isChecked());
        CoachingType type = getCheckedType();
        if (type != null) {
            coachingSettings.setType(type);
        }
        // Anything but a checked tones button, including neither being checked, saves as TTS.
        coachingSettings.setAudioType(tonesButton.isChecked() ? AudioType.TONES : AudioType.TTS);
        Double value;
        if ((value = read(repetitionsField)) != null) coachingSettings.setIntervalRepetitions(value.intValue());
        // Converts minutes back to seconds, so 1.5 becomes 90.
        if ((value = read(warmupField)) != null) coachingSettings.setIntervalWarmupSec((int) (value * 60));
        if ((value = read(onField)) != null) coachingSettings.setIntervalOnSec(value.intValue());
        if ((value = read(offField)) != null) coachingSettings.setIntervalOffSec(value.intValue());
        if ((value = read(cooldownField)) != null) coachingSettings.setIntervalCooldownSec((int) (value * 60));
        // Converts user units to metres, so 5 km gives 5000.0.
        if ((value = read(distanceField)) != null) coachingSettings.setGoalDistanceMeters(value * unitMeters());
        if ((value = read(durationField)) != null) coachingSettings.setGoalDurationSec((int) (value * 60));
        // Pace and speed share one stored goal speed; the field of the chosen kind sets it.
        if (type == CoachingType.GOAL_PACE && (value = read(paceField)) != null && value > 0) {
            // Converts minutes per unit to metres per second: 6 min/km gives 1000 / 360 ≈ 2.78. A
            // pace that is not above zero is ignored, which keeps the division defined.
            coachingSettings.setGoalSpeedMetersPerSecond(unitMeters() / (value * 60));
        } else if (type == CoachingType.GOAL_SPEED && (value = read(speedField)) != null) {
            // Converts units per hour to metres per second: 10 km/h gives 10 × 1000 / 3600 ≈ 2.78.
            coachingSettings.setGoalSpeedMetersPerSecond(value * unitMeters() / 3600);
        }
    }

    /**
     * The field's number, or null when it holds none.
     */
    private static Double read(EditText field) {
        try {
            // Parses the trimmed text; an empty or non-numeric field throws NumberFormatException,
            // which maps to null.
            return Double.valueOf(field.getText().toString().trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private class MyLoadTask extends ExecutorTask<Void, Void, VoiceSettings> {
        @Override
        protected VoiceSettings onExecute(Void... params) {
            // Runs off the main thread, and the nested coaching settings are refreshed from the
            // store before the settings are returned.
            VoiceSettings settings = voiceSettingsDao.getVoiceSettings();
            voiceSettingsDao.refresh(settings.getCoachingSettings());
            return settings;
        }

        @Override
        protected void onPostExecute(VoiceSettings settings) {
            // A load that finishes after the fragment left its activity is dropped without
            // touching the views.
            if (!isAdded()) {
                return;
            }
            voiceSettings = settings;
            coachingSettings = settings.getCoachingSettings();
            showSettings();
        }
    }

    /**
     * Stores the settings, then tells the voice feedback manager about them.
     */
    private class MySaveTask extends ExecutorTask<Void, Void, Void> {
        private final VoiceSettings voice;
        private final CoachingSettings coaching;

        /**
         * Holds the same objects the fragment keeps, as filled by readControls just before.
         */
        MySaveTask(VoiceSettings voice, CoachingSettings coaching) {
            this.voice = voice;
            this.coaching = coaching;
        }

        @Override
        protected Void onExecute(Void... params) {
            // The coaching settings are saved before the voice settings that hold them.
            voiceSettingsDao.save(coaching);
            voiceSettingsDao.save(voice);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // Runs on the main thread after both saves have returned, so listeners hear about
            // values already stored.
            eventBus.post(new VoiceSettingsUpdatedEvent(voice));
            eventBus.post(new CoachingSettingsUpdatedEvent(coaching));
        }
    }
}
