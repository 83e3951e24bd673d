package com.velvadex.android.voice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.media.ToneGenerator;
import android.os.Looper;
import android.speech.tts.TextToSpeech;

import com.velvadex.android.analytics.AnalyticsManager;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.common.RecordTimer;
import com.velvadex.android.config.BaseApplication;
import com.velvadex.android.dal.settings.SettingsDatabase;
import com.velvadex.android.dal.settings.voice.AudioType;
import com.velvadex.android.dal.settings.voice.CoachingSettings;
import com.velvadex.android.dal.settings.voice.CoachingType;
import com.velvadex.android.dal.settings.voice.FeedbackSettings;
import com.velvadex.android.dal.settings.voice.VoiceSettings;
import com.velvadex.android.dal.workouts.pending.ActivityTypeManagerHelper;
import com.velvadex.android.event.EventBus;
import com.velvadex.android.event.type.DurationEvent;
import com.velvadex.android.premium.PremiumManager;
import com.velvadex.android.storage.UserInfo;
import com.velvadex.android.time.NtpSystemTime;
import com.google.gson.Gson;
import com.ua.zenvenix.FetchCallback;
import com.ua.zenvenix.MeasurementSystem;
import com.ua.zenvenix.activitytype.ActivityType;
import com.ua.zenvenix.internal.trainingplan.session.TrainingPlanSession;
import com.ua.zenvenix.internal.trainingplan.session.TrainingPlanSessionImpl;
import com.ua.zenvenix.premium.user.UserManager;
import com.ua.zenvenix.user.User;
import com.ua.zenvenix.user.UserImpl;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToneGenerator;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import javax.inject.Provider;

/**
 * Spoken feedback and coaching through VoiceFeedbackManager as the recorder drives it: settings
 * from the settings database, one tick per DurationEvent on the bus, workout values from UserInfo,
 * speech through TextToSpeechManager with Robolectric's TextToSpeech and tones through its
 * ToneGenerator.
 */
@RunWith(RobolectricTestRunner.class)
public class VoiceFeedbackManagerTest {

    private Application app;
    private SettingsDatabase database;
    private EventBus eventBus;
    private VoiceFeedbackManager manager;
    private boolean premiumUser = true;
    private final List<TextToSpeech> engines = new ArrayList<TextToSpeech>();

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        MmfLogger.init(app);
        BaseApplication.context = app;
        UserInfo.testSetInstance(null);
        ShadowTextToSpeech.addLanguageAvailability(Locale.getDefault());
        database = new SettingsDatabase(app);
        eventBus = new EventBus();

        manager = new VoiceFeedbackManager();
        manager.context = app;
        manager.eventBus = eventBus;
        manager.voiceSettingsDao = database.getVoiceSettingsDao();
        manager.textToSpeechManager = TextToSpeechManagerTest.newTextToSpeechManager(app);
        manager.toneManager = new ToneManager();
        manager.analytics = new AnalyticsManager() {
            @Override
            public void trackGenericEvent(EventCategory category, String action, String label, String viewClass) {
            }
        };
        manager.recordTimer = new RecordTimer() {
            @Override
            public boolean isPaused() {
                return false;
            }
        };
        manager.activityTypeManagerHelper = new ActivityTypeManagerHelper() {
            @Override
            public ActivityType getSelectedRecordActivityType() {
                return null;
            }

            @Override
            public boolean isBike(ActivityType activityType) {
                return false;
            }
        };
        manager.premiumManager = new PremiumManager() {
            @Override
            public boolean isPremiumFeatureEnabled() {
                return premiumUser;
            }

            @Override
            public boolean showAds() {
                return !premiumUser;
            }
        };
        final User user = new UserImpl();
        user.setDisplayMeasurementSystem(MeasurementSystem.METRIC);
        manager.userManager = (UserManager) Proxy.newProxyInstance(UserManager.class.getClassLoader(),
                new Class<?>[]{UserManager.class}, new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) {
                        return method.getName().equals("getCurrentUser") ? user : null;
                    }
                });
        manager.myVoiceInstanceProvider = new Provider<VoiceFeedbackManager.MyVoiceInstance>() {
            @Override
            public VoiceFeedbackManager.MyVoiceInstance get() {
                return new VoiceFeedbackManager.MyVoiceInstance();
            }
        };
    }

    @After
    public void tearDown() {
        UserInfo.testResetAll();
        database.close();
    }

    private static void set(Object target, String name, Object value) throws Exception {
        Field field = target.getClass().getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }

    /** Puts the recorder's values for one tick in UserInfo and posts the tick. */
    private void tick(int elapsedSec, int distanceMeters, float avgSpeed) {
        UserInfo.setUserInfoDataLong("startTimeMsec", NtpSystemTime.getInstance().currentTimeMillis() - elapsedSec * 1000L);
        UserInfo.setUserInfoDataFloat("totalDistanceMeters", distanceMeters);
        UserInfo.setUserInfoDataFloat("dmAvgSpeed", avgSpeed);
        UserInfo.setUserInfoDataFloat("dmCurSpeed", avgSpeed);
        eventBus.post(new DurationEvent());
    }

    /**
     * Runs main-thread work and plays the engine (a successful init for each new TextToSpeech)
     * until the given number of phrases has been spoken, or, with an exact count, until work has
     * settled; returns every phrase spoken so far.
     */
    private List<String> spoken(int count) throws InterruptedException {
        List<String> all = new ArrayList<String>();
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            TextToSpeech last = ShadowTextToSpeech.getLastTextToSpeechInstance();
            if (last != null && !engines.contains(last)) {
                engines.add(last);
                shadowOf(last).getOnInitListener().onInit(TextToSpeech.SUCCESS);
            }
            all.clear();
            for (TextToSpeech engine : engines) {
                all.addAll(shadowOf(engine).getSpokenTextList());
            }
            if (all.size() >= count && i >= 10) {
                return all;
            }
            Thread.sleep(10);
        }
        return all;
    }

    private void waitForSettings() throws InterruptedException {
        for (int i = 0; i < 300 && manager.coachingSettings == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** Tones played so far, as ToneGenerator tone types. */
    private List<Integer> tones() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        List<Integer> types = new ArrayList<Integer>();
        for (ShadowToneGenerator.Tone tone : ShadowToneGenerator.getPlayedTones()) {
            types.add(tone.type());
        }
        return types;
    }

    /**
     * Default feedback (every kilometre: distance, time, average pace) is spoken once each time a
     * tick crosses a kilometre, with the start and stop announced.
     */
    @Test
    public void feedbackIsSpokenAtEachDistancePeriod() throws Exception {
        manager.onStartWorkout();
        assertEquals(Arrays.asList("Workout started."), spoken(1));

        tick(300, 999, 2.5f);
        tick(400, 1000, 2.5f);
        spoken(2);
        tick(500, 1500, 2.5f);
        tick(760, 2003, 2.5f);
        spoken(3);
        manager.onStopWorkout();

        assertEquals(Arrays.asList(
                "Workout started.",
                "Distance 1 kilometer. Time 6 minutes 40 seconds. Average pace 6 minutes 40 seconds per kilometer.",
                "Distance 2 kilometers. Time 12 minutes 40 seconds. Average pace 6 minutes 40 seconds per kilometer.",
                "Workout stopped."), spoken(4));
        assertEquals(760, UserInfo.getVoiceFeedbackLastSec());
        assertEquals(2003, UserInfo.getVoiceFeedbackLastMeter());
    }

    /**
     * Goal pace coaching (premium) compares the pace since the last coaching mark with the goal,
     * each coaching period: within 5 % it says hold, slower says speed up, faster says slow down,
     * each followed by a compliment. Without premium there is no coaching.
     */
    @Test
    public void goalPaceCoachingSpeaksAgainstTheFivePercentBand() throws Exception {
        manager.onStartWorkout();
        waitForSettings();
        set(manager.voiceSettings, "feedbackEnabled", false);
        set(manager.voiceSettings, "coachingEnabled", true);
        CoachingSettings coaching = manager.coachingSettings;
        set(coaching, "type", CoachingType.GOAL_PACE);
        set(coaching, "goalSpeedMetersPerSecond", 2.5);

        tick(300, 774, 2.58f);   // 2.58 m/s: pace 3 % fast, inside the band
        spoken(1);
        tick(600, 1464, 2.3f);   // 2.3 m/s: 8 % slow
        spoken(2);
        tick(900, 2274, 2.7f);   // 2.7 m/s: 8 % fast
        spoken(3);
        premiumUser = false;
        tick(1200, 3000, 2.5f);

        List<String> said = spoken(3);
        assertEquals(3, said.size());
        assertTrue(said.get(0), said.get(0).startsWith("Your pace is 6 minutes 27 seconds per kilometer. Hold this pace. "));
        assertTrue(said.get(1), said.get(1).startsWith("Your pace is 7 minutes 14 seconds per kilometer. Speed up. "));
        assertTrue(said.get(2), said.get(2).startsWith("Your pace is 6 minutes 10 seconds per kilometer. Slow down. "));
    }

    /**
     * With tones, interval coaching plays start at the warm-up, speed up at each "on", slow down at
     * each "off" and end at the cool-down, once per change; goal speed plays slow down above the
     * goal's +5 %, speed up below -5 % and maintain within.
     */
    @Test
    public void toneCoachingPerModeAndSpeedBand() throws Exception {
        manager.onStartWorkout();
        waitForSettings();
        set(manager.voiceSettings, "feedbackEnabled", false);
        set(manager.voiceSettings, "coachingEnabled", true);
        CoachingSettings coaching = manager.coachingSettings;
        set(coaching, "audioType", AudioType.TONES);
        set(coaching, "type", CoachingType.INTERVAL_DURATION);
        set(coaching, "intervalWarmupSec", 60);
        set(coaching, "intervalOnSec", 30);
        set(coaching, "intervalOffSec", 90);
        set(coaching, "intervalRepetitions", 2);

        for (int t : new int[]{1, 2, 61, 91, 181, 211, 301, 302}) {
            tick(t, 0, 0f);
            tones();
        }
        assertEquals(Arrays.asList(ToneGenerator.TONE_PROP_ACK, ToneGenerator.TONE_CDMA_HIGH_L,
                ToneGenerator.TONE_CDMA_LOW_L, ToneGenerator.TONE_CDMA_HIGH_L, ToneGenerator.TONE_CDMA_LOW_L,
                ToneGenerator.TONE_PROP_NACK), tones());

        ShadowToneGenerator.reset();
        manager.reset();
        set(coaching, "type", CoachingType.GOAL_SPEED);
        set(coaching, "goalSpeedMetersPerSecond", 2.0);
        set(coaching, "frequencySec", 100);
        tick(100, 211, 0f);   // 2.11 m/s, above 2.10
        tones();
        tick(200, 420, 0f);   // 2.09 m/s, inside
        tones();
        tick(300, 609, 0f);   // 1.89 m/s, below 1.90
        tones();
        tick(400, 800, 0f);   // 1.91 m/s, inside
        assertEquals(Arrays.asList(ToneGenerator.TONE_CDMA_LOW_L, ToneGenerator.TONE_PROP_BEEP,
                ToneGenerator.TONE_CDMA_HIGH_L, ToneGenerator.TONE_PROP_BEEP), tones());
        assertTrue(spoken(0).isEmpty());
    }

    /**
     * Training plan coaching takes the session from the session manager's callback and, by the
     * second, announces each repetition (interval number among the efforts, intensity, duration,
     * target pace), the 30-second warning before a warm-up or recovery ends, the halfway and status
     * marks of a medium fast repetition, and the end of the session.
     */
    @Test
    public void trainingPlanCoachAnnouncesRepetitionsAndMarks() throws Exception {
        manager.onStartWorkout();
        waitForSettings();
        set(manager.voiceSettings, "feedbackEnabled", false);
        set(manager.voiceSettings, "coachingEnabled", true);
        CoachingSettings coaching = manager.coachingSettings;
        set(coaching, "type", CoachingType.GOAL_TRAINING_PLAN);
        for (String flag : new String[]{"SplitPace", "HeartRate", "TotalDuration", "TotalDistance", "IntervalDistance"}) {
            set(coaching, "goalTrainingPlanEnable" + flag, false);
        }
        TrainingPlanSession session = new Gson().fromJson("{\"exercises\":[{\"type\":\"WORKOUT\","
                + "\"duration_total\":510,\"distance_total\":1000,\"repetitions\":["
                + "{\"intensity\":\"WARM_UP\",\"duration\":120},"
                + "{\"intensity\":\"FAST\",\"duration\":120,\"distance\":500},"
                + "{\"intensity\":\"RECOVERY\",\"duration\":90},"
                + "{\"intensity\":\"FAST\",\"duration\":120,\"distance\":500},"
                + "{\"intensity\":\"COOL_DOWN\",\"duration\":60}]}]}", TrainingPlanSessionImpl.class);

        UserInfo.setUserInfoDataLong("startTimeMsec", NtpSystemTime.getInstance().currentTimeMillis());
        Constructor<?> constructor = Class.forName(VoiceFeedbackManager.class.getName() + "$MyFetchSessionCallback")
                .getDeclaredConstructor(VoiceFeedbackManager.class);
        constructor.setAccessible(true);
        @SuppressWarnings("unchecked")
        FetchCallback<TrainingPlanSession> callback = (FetchCallback<TrainingPlanSession>) constructor.newInstance(manager);
        callback.onFetched(session, null);
        int count = spoken(1).size();
        for (int t : new int[]{60, 90, 120, 150, 180, 240, 300, 330, 390, 450, 510}) {
            tick(t, 0, 0f);
            // Seconds 60 and 150 fall between marks and say nothing.
            count = spoken(t == 60 || t == 150 ? count : count + 1).size();
        }

        assertEquals(Arrays.asList(
                "Warm up. 2 minutes.",
                "30 seconds left.",
                "Interval 1 of 2. Fast. 2 minutes. Target pace 4 minutes per kilometer.",
                "Halfway there. 1 minute remaining.",
                "Recovery. 1 minute 30 seconds.",
                "30 seconds left.",
                "Interval 2 of 2. Fast. 2 minutes. Target pace 4 minutes per kilometer.",
                "Halfway there. 1 minute remaining.",
                "Cool down. 1 minute.",
                "Goal complete."), spoken(10));
    }

    /**
     * The settings screen's sample speaks the chosen feedback and coaching with the fixed sample
     * values: 1 km in 10 minutes at 6 mph, 88 calories, heart rate 120.
     */
    @Test
    public void sampleSpeaksTheChosenSettingsWithFixedValues() throws Exception {
        VoiceSettingsHolder holder = new VoiceSettingsHolder();
        set(holder.feedback(), "caloriesEnabled", true);
        set(holder.feedback(), "currentHeartRateEnabled", true);
        set(holder.feedback(), "avgPaceSpeedEnabled", false);
        set(holder.coaching(), "type", CoachingType.GOAL_DISTANCE);

        manager.playSample(holder.voice, holder.feedback(), holder.coaching());

        List<String> said = spoken(1);
        assertEquals(1, said.size());
        assertTrue(said.get(0), said.get(0).startsWith("Distance 1 kilometer. Time 10 minutes. 88 calories. "
                + "Heart rate 120 beats per minute. Distance 1 kilometer. One fifth of your goal done. "));
    }

    /** The stored default settings, loaded as the settings screen loads them. */
    private class VoiceSettingsHolder {
        final VoiceSettings voice = database.getVoiceSettingsDao().getVoiceSettings();

        VoiceSettingsHolder() {
            database.getVoiceSettingsDao().refresh(voice.getFeedbackSettings());
            database.getVoiceSettingsDao().refresh(voice.getCoachingSettings());
        }

        FeedbackSettings feedback() {
            return voice.getFeedbackSettings();
        }

        CoachingSettings coaching() {
            return voice.getCoachingSettings();
        }
    }
}
