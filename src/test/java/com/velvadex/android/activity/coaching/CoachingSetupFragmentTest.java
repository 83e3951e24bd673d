/*
 * Checks that a coaching choice survives leaving the setup screen. choose opens the setup in its
 * own HostActivity, waits for stored settings to load, turns coaching on and presses the labelled
 * radio button. It then pauses the activity and polls the stored VoiceSettings until the given
 * predicate holds. One test then opens the record screen and waits for the choice's label in its
 * settings panel. found is the shared text search used on both screens.
 */
package com.velvadex.android.activity.coaching;

import static com.velvadex.android.testsupport.StandInAccounts.waitFor;

import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;

import com.fennora.identity.sdk.UacfIdentitySdk;
import com.google.gson.JsonObject;
import com.velvadex.android.R;
import com.velvadex.android.activity.core.HostActivity;
import com.velvadex.android.activity.record.NewRecordFragment;
import com.velvadex.android.dal.settings.voice.AudioType;
import com.velvadex.android.dal.settings.voice.CoachingType;
import com.velvadex.android.dal.settings.voice.VoiceSettings;
import com.velvadex.android.testsupport.ShadowGoogleApiAvailability;
import com.velvadex.android.testsupport.StandInAccounts;
import com.velvadex.android.testsupport.StandInServersApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.function.Predicate;

/**
 * The coaching setup screen: a choice made there is saved where the record screen's settings
 * panel labels it and the voice feedback reads it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInServersApplication.class, shadows = ShadowGoogleApiAvailability.class)
public class CoachingSetupFragmentTest {

    @Before
    public void signIn() throws Exception {
        StandInAccounts.signIn("rae@example.com", "s3cret", "Rae", "Runner");
    }

    @Test
    public void trainingPlanCoachingIsLabelledOnTheRecordScreen() throws Exception {
        // The premium flag is set for the cached token of the signed-in user before the training
        // plan is chosen; only this test sets it.
        StandInServersApplication app = (StandInServersApplication) RuntimeEnvironment.getApplication();
        JsonObject premium = new JsonObject();
        premium.addProperty("is_premium", true);
        app.getApiServer().setPremiumStatus(app.getObjectGraph().get(UacfIdentitySdk.class).getCachedUserToken(), premium);
        choose("Training plan", v -> v.getCoachingSettings().getType() == CoachingType.GOAL_TRAINING_PLAN);

        // Opens the record screen in a new HostActivity and keeps only its settings panel as the
        // search root.
        View record = StandInAccounts.open(NewRecordFragment.class, NewRecordFragment.createArgs()).findViewById(R.id.record_settings);
        // Passes once any view under the panel shows the text; no assertion follows, so the wait
        // is the check.
        waitFor(() -> found(record, "Training plan") != null);
    }

    @Test
    public void tonesAreKeptForTheCues() throws Exception {
        // The tones choice is checked only in the stored settings, not on another screen.
        choose("Tones", v -> v.getCoachingSettings().getAudioType() == AudioType.TONES);
    }

    /** Opens the setup, turns coaching on, presses the choice and leaves the screen, until the stored settings hold it. */
    private static void choose(String label, Predicate<VoiceSettings> chosen) throws Exception {
        Intent intent = HostActivity.createHostActivityIntent(RuntimeEnvironment.getApplication(),
                CoachingSetupFragment.class, CoachingSetupFragment.createArgs(false), true);
        // setup() runs the activity through create, start and resume.
        ActivityController<HostActivity> screen = Robolectric.buildActivity(HostActivity.class, intent).setup();
        waitFor(() -> screen.get().getContentFragment() instanceof CoachingSetupFragment);
        CoachingSetupFragment setup = (CoachingSetupFragment) screen.get().getContentFragment();
        RadioButton spoken = radio(setup, "Spoken cues");
        RadioButton tones = radio(setup, "Tones");
        // The stored settings have loaded when one of the two is checked.
        waitFor(() -> spoken.isChecked() || tones.isChecked());
        // Pressing the view showing "Coaching" turns coaching on before the choice is pressed.
        found(setup.getView(), "Coaching").performClick();
        radio(setup, label).performClick();
        // Pausing the activity is how the test leaves the screen; the stored settings are polled
        // afterwards.
        screen.pause();
        waitFor(() -> chosen.test(stored(setup)));
    }

    /**
     * The cast fails if the first match is not a RadioButton.
     */
    private static RadioButton radio(CoachingSetupFragment setup, String label) {
        return (RadioButton) found(setup.getView(), label);
    }

    /** The first view under root showing the text, or null. */
    private static View found(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText matches ignoring case and on contained text, so the first match in
        // traversal order wins when several views hold the label.
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found.isEmpty() ? null : found.get(0);
    }

    private static VoiceSettings stored(CoachingSetupFragment setup) {
        VoiceSettings settings = setup.voiceSettingsDao.getVoiceSettings();
        // The coaching settings are refreshed through the DAO on every call, so each poll of
        // waitFor reads them again.
        setup.voiceSettingsDao.refresh(settings.getCoachingSettings());
        return settings;
    }
}
