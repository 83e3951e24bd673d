/*
 * Builds its whole screen in code with no layout file: a switch, a two-button radio group for the
 * feedback period and a column of checkboxes, inside a ScrollView. MyLoadTask reads VoiceSettings
 * and refreshes its feedback and coaching parts off the main thread, then fills the controls and
 * enables them. The controls are copied back into the loaded objects only by readControls, which
 * runs when the screen pauses and when a sample is played. MySaveTask writes the feedback
 * settings, then the voice settings, and then posts one update event for each.
 */
package com.velvadex.android.activity.settings;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import com.velvadex.android.R;
import com.velvadex.android.config.BaseFragment;
import com.velvadex.android.dal.ExecutorTask;
import com.velvadex.android.dal.settings.voice.CoachingSettings;
import com.velvadex.android.dal.settings.voice.FeedbackSettings;
import com.velvadex.android.dal.settings.voice.FeedbackType;
import com.velvadex.android.dal.settings.voice.VoiceSettings;
import com.velvadex.android.dal.settings.voice.VoiceSettingsDao;
import com.velvadex.android.event.type.FeedbackSettingsUpdatedEvent;
import com.velvadex.android.event.type.VoiceSettingsUpdatedEvent;
import com.velvadex.android.voice.VoiceFeedbackManager;

import javax.inject.Inject;

/**
 * Voice feedback settings: whether feedback speaks during a workout, whether it comes every
 * distance or every duration period, and which figures it speaks. The settings load in the
 * background; each change is kept in them, and they are saved and announced when the screen
 * pauses. A sample plays the current choices.
 */
public class VoiceFeedbackFragment extends BaseFragment {

    /**
     * The DAO both loads and saves; the manager is used only to play a sample.
     */
    @Inject VoiceSettingsDao voiceSettingsDao;
    @Inject VoiceFeedbackManager voiceFeedbackManager;

    /**
     * Filled by MyLoadTask; null until loaded, and nothing is saved before then.
     */
    private VoiceSettings voiceSettings;
    /**
     * Set together with voiceSettings in MyLoadTask.onPostExecute, so a non-null voiceSettings
     * means these two are set as well. coachingSettings is never changed here; it is only handed
     * to playSample.
     */
    private FeedbackSettings feedbackSettings;
    private CoachingSettings coachingSettings;

    /**
     * Vertical layout holding every control; setControlsEnabled walks only its direct children.
     */
    private LinearLayout content;
    private Switch enabledSwitch;
    /**
     * These two buttons sit inside the RadioGroup rather than directly in content, so
     * setControlsEnabled has to enable them separately.
     */
    private RadioButton distanceButton;
    private RadioButton durationButton;
    private CheckBox recordEventsBox;
    private CheckBox distanceBox;
    private CheckBox durationBox;
    private CheckBox caloriesBox;
    private CheckBox avgPaceSpeedBox;
    private CheckBox currPaceSpeedBox;
    private CheckBox heartRateBox;
    private CheckBox timeOfDayBox;
    private CheckBox splitsBox;

    /**
     * No arguments are needed, so the bundle stays empty.
     */
    public static Bundle createArgs() {
        return new Bundle();
    }

    @Override
    public String getAnalyticsKey() {
        return "Settings_Voice_Feedback";
    }

    @Override
    public View onCreateViewSafe(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getHostActivity().setContentTitle(R.string.voiceFeedback);

        // The ScrollView has content as its only child, and it is the view this fragment returns.
        ScrollView scrollView = new ScrollView(getActivity());
        content = new LinearLayout(getActivity());
        content.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(content);

        enabledSwitch = new Switch(getActivity());
        enabledSwitch.setText(R.string.voiceFeedback);
        content.addView(enabledSwitch);

        addLabel(R.string.voiceSettingsAnnounceEvery);
        RadioGroup typeGroup = new RadioGroup(getActivity());
        distanceButton = new RadioButton(getActivity());
        // The RadioGroup tracks its checked child by view id, so each button gets a generated id
        // to keep the two mutually exclusive.
        distanceButton.setId(View.generateViewId());
        distanceButton.setText(R.string.distance);
        durationButton = new RadioButton(getActivity());
        durationButton.setId(View.generateViewId());
        durationButton.setText(R.string.duration);
        typeGroup.addView(distanceButton);
        typeGroup.addView(durationButton);
        content.addView(typeGroup);

        addLabel(R.string.voiceSettingsSpeak);
        recordEventsBox = addCheckBox(R.string.voiceSettingsRecordEvents);
        distanceBox = addCheckBox(R.string.distance);
        durationBox = addCheckBox(R.string.duration);
        caloriesBox = addCheckBox(R.string.voiceSettingsCalories);
        avgPaceSpeedBox = addCheckBox(R.string.voiceSettingsAvgPaceSpeed);
        currPaceSpeedBox = addCheckBox(R.string.voiceSettingsCurrPaceSpeed);
        heartRateBox = addCheckBox(R.string.voiceSettingsHeartRate);
        timeOfDayBox = addCheckBox(R.string.voiceSettingsTimeOfDay);
        splitsBox = addCheckBox(R.string.voiceSettingsSplits);

        Button sampleButton = new Button(getActivity());
        sampleButton.setText(R.string.voiceSettingsPlaySample);
        sampleButton.setOnClickListener(new MySampleClickListener());
        content.addView(sampleButton);

        // Nothing can be changed until the settings have loaded.
        setControlsEnabled(false);
        // Loading starts each time the view is created; until it finishes the controls stay
        // disabled and the settings fields stay null.
        new MyLoadTask().execute();
        return scrollView;
    }

    @Override
    public void onResumeSafe() {
        // Ads are set on every resume, keyed by this screen's analytics key.
        getHostActivity().setAds(getAnalyticsKey(), null);
    }

    @Override
    public void onPauseSafe() {
        // Skipped if loading never finished, so the controls' default unchecked state is never
        // saved over the stored values.
        if (voiceSettings != null) {
            // Copies the controls into the loaded objects first, because MySaveTask stores only
            // references to those objects.
            readControls();
            new MySaveTask(voiceSettings, feedbackSettings).execute();
            // The result is set whenever a save is started, not when it completes.
            setResult(Activity.RESULT_OK);
        }
    }

    private void addLabel(int resId) {
        TextView label = new TextView(getActivity());
        label.setText(resId);
        content.addView(label);
    }

    private CheckBox addCheckBox(int resId) {
        CheckBox box = new CheckBox(getActivity());
        box.setText(resId);
        content.addView(box);
        return box;
    }

    private void setControlsEnabled(boolean enabled) {
        // Disabling a RadioGroup does not disable its buttons, which is why the two buttons are
        // handled after this loop.
        for (int i = 0; i < content.getChildCount(); i++) {
            content.getChildAt(i).setEnabled(enabled);
        }
        distanceButton.setEnabled(enabled);
        durationButton.setEnabled(enabled);
    }

    private void showSettings() {
        enabledSwitch.setChecked(voiceSettings.getFeedbackEnabled());
        // Any type other than DURATION, null included, checks distance, so exactly one of the two
        // buttons ends up checked.
        distanceButton.setChecked(feedbackSettings.getType() != FeedbackType.DURATION);
        durationButton.setChecked(feedbackSettings.getType() == FeedbackType.DURATION);
        recordEventsBox.setChecked(feedbackSettings.getRecordEventsEnabled());
        distanceBox.setChecked(feedbackSettings.getDistanceEnabled());
        durationBox.setChecked(feedbackSettings.getDurationEnabled());
        caloriesBox.setChecked(feedbackSettings.getCaloriesEnabled());
        avgPaceSpeedBox.setChecked(feedbackSettings.getAvgPaceSpeedEnabled());
        currPaceSpeedBox.setChecked(feedbackSettings.getCurrPaceSpeedEnabled());
        heartRateBox.setChecked(feedbackSettings.getCurrentHeartRateEnabled());
        timeOfDayBox.setChecked(feedbackSettings.getTimeOfDayEnabled());
        splitsBox.setChecked(feedbackSettings.getSplitsEnabled());
    }

    /**
     * Writes the controls' state into the loaded settings.
     */
    private void readControls() {
        voiceSettings.setFeedbackEnabled(enabledSwitch.isChecked());
        // With only two buttons, anything other than duration being checked is saved as DISTANCE.
        feedbackSettings.setType(durationButton.isChecked() ? FeedbackType.DURATION : FeedbackType.DISTANCE);
        feedbackSettings.setRecordEventsEnabled(recordEventsBox.isChecked());
        feedbackSettings.setDistanceEnabled(distanceBox.isChecked());
        feedbackSettings.setDurationEnabled(durationBox.isChecked());
        feedbackSettings.setCaloriesEnabled(caloriesBox.isChecked());
        feedbackSettings.setAvgPaceSpeedEnabled(avgPaceSpeedBox.isChecked());
        feedbackSettings.setCurrPaceSpeedEnabled(currPaceSpeedBox.isChecked());
        feedbackSettings.setCurrentHeartRateEnabled(heartRateBox.isChecked());
        feedbackSettings.setTimeOfDayEnabled(timeOfDayBox.isChecked());
        feedbackSettings.setSplitsEnabled(splitsBox.isChecked());
    }

    private class MyLoadTask extends ExecutorTask<Void, Void, VoiceSettings> {
        @Override
        protected VoiceSettings onExecute(Void... params) {
            // Both refresh calls run on the background thread with the settings object, before the
            // result reaches onPostExecute.
            VoiceSettings settings = voiceSettingsDao.getVoiceSettings();
            voiceSettingsDao.refresh(settings.getFeedbackSettings());
            voiceSettingsDao.refresh(settings.getCoachingSettings());
            return settings;
        }

        @Override
        protected void onPostExecute(VoiceSettings settings) {
            // If the fragment was detached during the load, the result is dropped and the fields
            // stay null, so onPauseSafe will not save.
            if (!isAdded()) {
                return;
            }
            voiceSettings = settings;
            feedbackSettings = settings.getFeedbackSettings();
            coachingSettings = settings.getCoachingSettings();
            showSettings();
            // Controls are enabled only after showSettings, so a user cannot change anything
            // before the stored values appear.
            setControlsEnabled(true);
        }
    }

    /**
     * Stores the settings, then tells the voice feedback manager about them.
     */
    private class MySaveTask extends ExecutorTask<Void, Void, Void> {
        private final VoiceSettings voice;
        private final FeedbackSettings feedback;

        MySaveTask(VoiceSettings voice, FeedbackSettings feedback) {
            this.voice = voice;
            this.feedback = feedback;
        }

        @Override
        protected Void onExecute(Void... params) {
            // Feedback settings are saved before the voice settings that contain them.
            voiceSettingsDao.save(feedback);
            voiceSettingsDao.save(voice);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // Both events are posted only after both saves have returned.
            eventBus.post(new VoiceSettingsUpdatedEvent(voice));
            eventBus.post(new FeedbackSettingsUpdatedEvent(feedback));
        }
    }

    private class MySampleClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Taps before loading are ignored. readControls puts the unsaved choices into the
            // loaded objects so that the sample uses them; they are saved later when the screen
            // pauses.
            if (voiceSettings != null) {
                readControls();
                voiceFeedbackManager.playSample(voiceSettings, feedbackSettings, coachingSettings);
            }
        }
    }
}
