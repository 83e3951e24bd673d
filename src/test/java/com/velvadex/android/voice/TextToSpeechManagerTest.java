/*
 * Tests TextToSpeechManager against Robolectric's TextToSpeech and AudioManager shadows. A call to
 * speak queues a phrase and starts a run, and each run creates its own TextToSpeech. Nothing is
 * spoken until the test reports an engine init through initEngine. Phrases are handed to the
 * engine off the main thread, while completion callbacks run on the main looper. For that reason
 * waitForSpoken and waitUntilDone alternate idling the looper with short sleeps.
 * ShadowTextToSpeech.addLanguageAvailability decides whether the default locale counts as
 * supported. VoiceFeedbackManagerTest reuses the package-level static helpers.
 */
package com.velvadex.android.voice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.media.AudioManager;
import android.os.Looper;
import android.speech.tts.TextToSpeech;

import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.common.SystemSettings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Speaking through TextToSpeechManager with Robolectric's TextToSpeech as the engine: phrases are
 * spoken one at a time in arrival order on the voice stream, nothing is said in do-not-disturb
 * mode, and the language check answers from the engine.
 */
@RunWith(RobolectricTestRunner.class)
public class TextToSpeechManagerTest {

    private Application app;
    private AudioManager audioManager;
    private TextToSpeechManager manager;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        MmfLogger.init(app);
        // Used to set stream volumes before a run and to read them during and after it.
        audioManager = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        manager = newTextToSpeechManager(app);
    }

    /** Builds the manager with the members the object graph would inject. */
    static TextToSpeechManager newTextToSpeechManager(Application app) throws Exception {
        // The notification manager is set by reflection so that SystemSettings reads the shadow's
        // interruption filter, which the do-not-disturb test changes.
        SystemSettings systemSettings = new SystemSettings();
        Field field = SystemSettings.class.getDeclaredField("androidNotificationManager");
        field.setAccessible(true);
        field.set(systemSettings, app.getSystemService(Context.NOTIFICATION_SERVICE));
        // Dependencies are assigned to the package-visible fields directly, as injection would.
        AudioStreamManager audioStreamManager = new AudioStreamManager();
        audioStreamManager.context = app;
        TextToSpeechManager manager = new TextToSpeechManager();
        manager.context = app;
        manager.systemSettings = systemSettings;
        manager.audioStreamManager = audioStreamManager;
        return manager;
    }

    /** Plays the engine: reports a successful init to the newest TextToSpeech instance. */
    static void initEngine() {
        // Each run creates a new engine, so the newest instance belongs to the run in progress.
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        // Reporting SUCCESS lets the manager check the language and start handing over phrases.
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
    }

    /**
     * Runs main-thread work (the engine's completion callbacks) while the speak tasks run in the
     * background, until the engine has been handed the given number of phrases.
     */
    static ShadowTextToSpeech waitForSpoken(int count) throws InterruptedException {
        // Gives up after 300 rounds of about 10 ms each, roughly three seconds, with an
        // AssertionError.
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
            // The instance is null until a run has created an engine.
            if (tts != null && shadowOf(tts).getSpokenTextList().size() >= count) {
                // One more idle runs completion callbacks queued after the last phrase, so callers
                // see the finished state.
                shadowOf(Looper.getMainLooper()).idle();
                return shadowOf(tts);
            }
            Thread.sleep(10);
        }
        throw new AssertionError("fewer than " + count + " phrases spoken");
    }

    /** Runs main-thread work until the manager's speaking run has ended or the time is up. */
    private void waitUntilDone() throws InterruptedException {
        // Stops early once isSpeaking is false; otherwise it gives up after about three seconds
        // without failing.
        for (int i = 0; i < 300 && manager.isSpeaking(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void speaksQueuedPhrasesInTurnOnTheVoiceStreamThenReleasesIt() throws Exception {
        // Makes the default locale available, so the run speaks instead of ending on the language
        // check.
        ShadowTextToSpeech.addLanguageAvailability(Locale.getDefault());
        // The notification stream starts at volume 2, so the test can check that this value is
        // restored when the run ends.
        audioManager.setStreamVolume(AudioManager.STREAM_NOTIFICATION, 2, 0);
        final List<String> done = new ArrayList<String>();

        manager.speak("One mile.", 100, new TextToSpeechManager.SpeakListener() {
            @Override
            public void onSpeakSuccess() {
                done.add("one");
            }

            @Override
            public void onSpeakFailed() {
                done.add("failed");
            }
        });
        // The second phrase, with no listener, joins the queue of the run that is already pending.
        manager.speak("Ten minutes.", 100);
        // The run counts as speaking as soon as a phrase is queued, before the engine has
        // initialised.
        assertTrue(manager.isSpeaking());
        initEngine();

        ShadowTextToSpeech engine = waitForSpoken(2);
        waitUntilDone();
        assertEquals(Arrays.asList("One mile.", "Ten minutes."), engine.getSpokenTextList());
        assertEquals(Locale.getDefault(), engine.getCurrentLanguage());
        // Only the first phrase had a listener, and it reported success exactly once.
        assertEquals(Arrays.asList("one"), done);
        // The last completion ends the run: engine shut down, stream volume given back.
        assertFalse(manager.isSpeaking());
        assertTrue(engine.isShutdown());
        assertEquals(2, audioManager.getStreamVolume(AudioManager.STREAM_NOTIFICATION));
    }

    @Test
    public void voiceVolumeAndStreamFollowTheOutput() throws Exception {
        ShadowTextToSpeech.addLanguageAvailability(Locale.getDefault());
        audioManager.setWiredHeadsetOn(true);
        // The expected voice volume is round(max * 0.5) for the 50 passed to speak; for example, a
        // max of 15 gives 8.
        int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        final int[] volumeWhileSpeaking = new int[1];

        manager.speak("Halfway.", 50, new TextToSpeechManager.SpeakListener() {
            @Override
            public void onSpeakSuccess() {
                // Captured inside the success callback, before the run ends and gives the stream
                // volume back.
                volumeWhileSpeaking[0] = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            }

            @Override
            public void onSpeakFailed() {
            }
        });
        initEngine();
        waitForSpoken(1);
        waitUntilDone();

        // With headphones the voice plays on the music stream at half its range.
        assertEquals(Math.round(max * 0.5f), volumeWhileSpeaking[0]);
    }

    @Test
    public void saysNothingInDoNotDisturbModeOrWithoutText() throws Exception {
        // Empty and null text start no run.
        manager.speak("", 100);
        manager.speak(null, 100);
        assertFalse(manager.isSpeaking());

        NotificationManager notificationManager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The PRIORITY interruption filter is do-not-disturb; with it set, speak creates no engine
        // at all.
        notificationManager.setInterruptionFilter(NotificationManager.INTERRUPTION_FILTER_PRIORITY);
        manager.speak("One mile.", 100);

        assertFalse(manager.isSpeaking());
        assertNull(ShadowTextToSpeech.getLastTextToSpeechInstance());
    }

    /**
     * A language the engine lacks ends the run unspoken; the phrase stays queued and is said by the
     * next run.
     */
    @Test
    public void unsupportedLanguageEndsTheRunAndKeepsThePhrase() throws Exception {
        // No language was added in this test, so the engine reports the default locale as
        // unsupported.
        manager.speak("One mile.", 100);
        initEngine();
        TextToSpeech first = ShadowTextToSpeech.getLastTextToSpeechInstance();
        // The failed language check ended the run and shut its engine down before any phrase was
        // spoken.
        assertFalse(manager.isSpeaking());
        assertTrue(shadowOf(first).isShutdown());
        assertTrue(shadowOf(first).getSpokenTextList().isEmpty());

        ShadowTextToSpeech.addLanguageAvailability(Locale.getDefault());
        // A new run with the language available speaks the kept phrase first, then the new one.
        manager.speak("Two miles.", 100);
        initEngine();
        assertEquals(Arrays.asList("One mile.", "Two miles."), waitForSpoken(2).getSpokenTextList());
    }

    @Test
    public void languageCheckAnswersFromTheEngine() throws Exception {
        // A null entry records an onLanguageSupportedError call.
        final List<Boolean> answers = new ArrayList<Boolean>();
        TextToSpeechManager.LanguageSupportedCallback callback = new TextToSpeechManager.LanguageSupportedCallback() {
            @Override
            public void onLanguageIsSupported(boolean isSupported) {
                answers.add(isSupported);
            }

            @Override
            public void onLanguageSupportedError() {
                answers.add(null);
            }
        };

        // Each check creates an engine: without the language the answer is false, and with it
        // added the answer is true.
        manager.checkLanguageSupport(callback);
        initEngine();
        ShadowTextToSpeech.addLanguageAvailability(Locale.getDefault());
        manager.checkLanguageSupport(callback);
        initEngine();
        manager.checkLanguageSupport(callback);
        // An ERROR init makes the check report an error rather than a yes or no answer.
        shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getOnInitListener().onInit(TextToSpeech.ERROR);
        // Idling runs any callback still posted to the main looper before the answers are
        // compared.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Arrays.asList(false, true, null), answers);
    }
}
