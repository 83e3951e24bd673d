/*
 * Turns workout recording events into spoken or tone feedback. install registers this singleton on
 * the event bus. Each handler first checks that the voice, feedback and coaching settings are
 * cached; if not, a MyVoiceSettingsRetriever loads them and then calls the same handler again. On
 * each DurationEvent, onRecording builds a MyVoiceInstance snapshot from UserInfo values.
 * configVoiceFeedback and configCoaching then decide whether a time or distance period boundary
 * was crossed and save the last announced point back to UserInfo, and MyVoiceTask runs doVoice to
 * build and play the output. For training-plan coaching, the session is fetched from cache and
 * per-repetition progress is kept in a TrainingPlanAudioCoachSettings that is rebuilt for each
 * session.
 */
package com.velvadex.android.voice;

import android.content.Context;
import android.text.format.DateFormat;

import com.velvadex.android.R;
import com.velvadex.android.analytics.AnalyticsManager;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.common.RecordTimer;
import com.velvadex.android.common.Utils;
import com.velvadex.android.config.qualifier.ForApplication;
import com.velvadex.android.dal.ExecutorTask;
import com.velvadex.android.dal.settings.voice.AudioType;
import com.velvadex.android.dal.settings.voice.CoachingSettings;
import com.velvadex.android.dal.settings.voice.CoachingType;
import com.velvadex.android.dal.settings.voice.FeedbackSettings;
import com.velvadex.android.dal.settings.voice.FeedbackType;
import com.velvadex.android.dal.settings.voice.VoiceSettings;
import com.velvadex.android.dal.settings.voice.VoiceSettingsDao;
import com.velvadex.android.dal.workouts.pending.ActivityTypeManagerHelper;
import com.velvadex.android.event.EventBus;
import com.velvadex.android.event.type.CoachingSettingsUpdatedEvent;
import com.velvadex.android.event.type.DurationEvent;
import com.velvadex.android.event.type.FeedbackSettingsUpdatedEvent;
import com.velvadex.android.event.type.RecordPausedEvent;
import com.velvadex.android.event.type.RecordResumedEvent;
import com.velvadex.android.event.type.VoiceSettingsUpdatedEvent;
import com.velvadex.android.premium.PremiumManager;
import com.velvadex.android.storage.UserInfo;
import com.velvadex.android.time.NtpSystemTime;
import com.velvadex.android.trainingplan.TrainingPlanSettings;
import com.velvadex.android.voice.ToneManager.Tone;
import com.squareup.otto.Subscribe;
import com.ua.zenvenix.FetchCallback;
import com.ua.zenvenix.MeasurementSystem;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.activitytype.ActivityType;
import com.ua.zenvenix.cache.CachePolicy;
import com.ua.zenvenix.internal.trainingplan.exercise.TrainingPlanExercise;
import com.ua.zenvenix.internal.trainingplan.exercise.type.TrainingPlanExerciseType;
import com.ua.zenvenix.internal.trainingplan.repetition.TrainingPlanRepetition;
import com.ua.zenvenix.internal.trainingplan.repetition.intensity.TrainingPlanRepetitionIntensity;
import com.ua.zenvenix.internal.trainingplan.session.TrainingPlanSession;
import com.ua.zenvenix.internal.trainingplan.session.TrainingPlanSessionManager;
import com.ua.zenvenix.internal.trainingplan.session.TrainingPlanSessionRef;
import com.ua.zenvenix.internal.trainingplan.util.TrainingPlanUtil;
import com.ua.zenvenix.premium.user.UserManager;
import com.ua.zenvenix.user.User;
import com.ua.zenvenix.util.Convert;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.inject.Singleton;

/**
 * Singleton, so the cached settings, the training-plan session and the UserInfo counters act as
 * one shared state per process. The callers are expected to pair onStartWorkout with
 * onStopWorkout, and the event handlers do nothing until install has registered this object.
 */
@Singleton
public class VoiceFeedbackManager
{
    @Inject
    ToneManager toneManager;

    @ForApplication
    @Inject
    Context context;

    @Inject
    AnalyticsManager analytics;

    @Inject
    VoiceSettingsDao voiceSettingsDao;

    @Inject
    TextToSpeechManager textToSpeechManager;

    @Inject
    ActivityTypeManagerHelper activityTypeManagerHelper;

    @Inject
    RecordTimer recordTimer;

    @Inject
    EventBus eventBus;

    @Inject
    TrainingPlanSessionManager tpSessionManager;

    /**
     * Cached voice settings, loaded by MyVoiceSettingsRetriever. When this is null, every record
     * handler reloads all three settings objects before acting. uninstall clears it so that each
     * workout starts from fresh database values.
     */
    protected VoiceSettings voiceSettings;

    /**
     * Cached feedback settings, taken from the loaded voice settings and refreshed through the
     * DAO. The record-event announcements and configVoiceFeedback read it without a null check, so
     * they rely on shouldLoadVoiceSettings having returned false first.
     */
    protected FeedbackSettings feedbackSettings;

    /**
     * Cached coaching settings. The type field selects which branch of configCoaching runs, and
     * GOAL_TRAINING_PLAN additionally causes a session fetch in onRecording.
     */
    protected CoachingSettings coachingSettings;

    /**
     * Shuffled rotation of compliment string resource ids. It is created lazily once and then
     * cycled, so the order stays fixed for the life of this singleton.
     */
    private Queue<Integer> complementsQueue;

    /**
     * Training-plan session used for GOAL_TRAINING_PLAN coaching. It is set only by
     * MyFetchSessionCallback and cleared by reset and by the record-stopped announcement. While it
     * is null, onRecording keeps trying to fetch it instead of giving feedback.
     */
    public TrainingPlanSession session;

    /**
     * Progress through the current session's repetitions, created together with session in
     * MyFetchSessionCallback. doTrainingPlan and setUpCurrentRepetition update it in place, and
     * doVoice reads it to word the next interval.
     */
    private TrainingPlanAudioCoachSettings trainingPlanAudioCoachSettings;

    @Inject
    PremiumManager premiumManager;

    @Inject
    UserManager userManager;

    @Inject
    Provider<MyVoiceInstance> myVoiceInstanceProvider;

    /**
     * Tracks event-bus registration so that install and uninstall never register or unregister
     * this object twice.
     */
    private boolean isEventBusRegistered;

    /**
     * Public entry point that re-runs install. Because install clears the cached settings first,
     * the next event reloads them from the DAO.
     */
    public void reconnect()
    {
        install();
    }

    /**
     * Re-registers cleanly: the uninstall step drops cached settings and any existing
     * registration, then this object subscribes again. As a result, repeated calls leave exactly
     * one registration in place.
     */
    private void install()
    {
        // Must come before the register check: it resets isEventBusRegistered to false, so the
        // block below registers anew every time.
        uninstall();

        if(!isEventBusRegistered)
        {
            eventBus.register(this);
            isEventBusRegistered = true;
        }
    }

    /**
     * Clears the three cached settings and unsubscribes. Any handler that runs afterwards finds
     * the settings null and reloads them before reading any field.
     */
    private void uninstall()
    {
        voiceSettings = null;
        feedbackSettings = null;
        coachingSettings = null;

        if(isEventBusRegistered)
        {
            eventBus.unregister(this);
            isEventBusRegistered = false;
        }
    }

    /**
     * Workout start sequence. The order matters: install leaves the settings null, reset zeroes
     * the saved feedback and coaching progress, and onRecordStarted then loads the settings and
     * announces the start.
     */
    public void onStartWorkout()
    {
        install();
        reset();
        onRecordStarted();
    }

    /**
     * Zeroes the last-announced time and distance in UserInfo so that period counting in
     * configVoiceFeedback and configCoaching starts from the beginning of the workout. It also
     * drops any training-plan session, which makes the next tick fetch it again.
     */
    public void reset(){
        UserInfo.setVoiceFeedbackLastSec(0);
        UserInfo.setVoiceFeedbackLastMeter(0);
        UserInfo.setVoiceCoachingLastSec(0);
        UserInfo.setVoiceCoachingLastMeter(0);
        // Set to -1 rather than 0 so that the warmup interval, which is numbered 0, still counts
        // as a change on the first tick and gets announced.
        UserInfo.setVoiceCoachingLastInterval(-1);
        trainingPlanAudioCoachSettings = null;
        session = null;
    }

    /**
     * Unsubscribes first so that no further duration ticks arrive. onRecordStopped then finds the
     * settings cleared by uninstall and reloads them before announcing the stop.
     */
    public void onStopWorkout()
    {
        // Clears the cached settings, so the call below always goes through
        // MyVoiceSettingsRetriever.
        uninstall();
        onRecordStopped();
    }

    /**
     * Returns false while the settings are not loaded yet, for example right after install and
     * before the first handler has loaded them.
     */
    public boolean isVoiceFeedbackEnabled()
    {
        return voiceSettings != null && voiceSettings.getFeedbackEnabled();
    }

    /**
     * Defaults to metric when there is no current user or the user has no display measurement
     * system. Only an explicit IMPERIAL setting switches distance, pace and speed text to miles.
     */
    private boolean useImperialDistance()
    {
        boolean useImperial = false;
        User activeUser = userManager.getCurrentUser();
        if (activeUser != null && activeUser.getDisplayMeasurementSystem() != null)
        {
            // get the measurement system for the default display unit

            MeasurementSystem measurementSystem = activeUser.getDisplayMeasurementSystem();
            if (measurementSystem == MeasurementSystem.IMPERIAL)
            {
                useImperial = true;
            }
        }
        return useImperial;
    }

    /**
     * Reports analytics for the feedback and coaching switches and speaks the start phrase. If the
     * settings are missing, it loads them and re-enters itself from onLoaded, so the real work
     * happens on the second call.
     */
    protected void onRecordStarted()
    {
        // The same load-then-retry pattern appears in every record handler. The anonymous
        // retriever's onLoaded calls back into this same method, which now finds all three
        // settings set.
        if(shouldLoadVoiceSettings())
        {
            MyVoiceSettingsRetriever task = new MyVoiceSettingsRetriever()
            {
                @Override
                public void onLoaded()
                {
                    // Recursive re-entry is bounded: the retriever has just assigned all three
                    // fields, so shouldLoadVoiceSettings is false on this call unless the load
                    // produced nulls.
                    onRecordStarted();
                }
            };
            task.execute();
        }
        else
        {
            // Analytics are sent whether or not any audio will be played, so that both the enabled
            // and the disabled states are counted.
            if(voiceSettings.getFeedbackEnabled())
            {
                analytics.trackGenericEvent(AnalyticsManager.EventCategory.RECORD_WORKOUT, "Voice Feedback", "Enabled", this.getClass().getName());
            }
            else
            {
                analytics.trackGenericEvent(AnalyticsManager.EventCategory.RECORD_WORKOUT, "Voice Feedback", "Disabled", this.getClass().getName());
            }

            if(voiceSettings.getCoachingEnabled())
            {
                analytics.trackGenericEvent(AnalyticsManager.EventCategory.RECORD_WORKOUT, "Coaching", "Enabled", this.getClass().getName());
            }
            else
            {
                analytics.trackGenericEvent(AnalyticsManager.EventCategory.RECORD_WORKOUT, "Coaching", "Disabled", this.getClass().getName());
            }

            // The start phrase needs both the master feedback switch and the record-events option.
            // Coaching settings have no effect on record event announcements.
            if(voiceSettings.getFeedbackEnabled() && feedbackSettings.getRecordEventsEnabled())
            {
                textToSpeechManager.speak(getString(R.string.voiceRecordStarted), voiceSettings.getVolumeLevel());
            }
        }
    }

    /**
     * Speaks the stop phrase after making sure the settings are loaded. The training-plan state is
     * cleared only when the stop phrase is spoken.
     */
    protected void onRecordStopped()
    {
        if(shouldLoadVoiceSettings())
        {
            MyVoiceSettingsRetriever task = new MyVoiceSettingsRetriever()
            {
                @Override
                public void onLoaded()
                {
                    onRecordStopped();
                }
            };
            task.execute();
        }
        else
        {
            // With feedback or record events turned off, the session and coaching state set above
            // are left as they are until the next reset.
            if(voiceSettings.getFeedbackEnabled() && feedbackSettings.getRecordEventsEnabled())
            {
                textToSpeechManager.speak(getString(R.string.voiceRecordStopped), voiceSettings.getVolumeLevel());
                trainingPlanAudioCoachSettings = null;
                session = null;
            }
        }
    }

    /**
     * Speaks the pause phrase, loading the settings first if needed. It is reached from
     * RecordPausedEvent and follows the same gating as the other record events.
     */
    protected void onRecordPaused()
    {
        if(shouldLoadVoiceSettings())
        {
            MyVoiceSettingsRetriever task = new MyVoiceSettingsRetriever()
            {
                @Override
                public void onLoaded()
                {
                    onRecordPaused();
                }
            };
            task.execute();
        }
        else
        {
            if(voiceSettings.getFeedbackEnabled() && feedbackSettings.getRecordEventsEnabled())
            {
                textToSpeechManager.speak(getString(R.string.voiceRecordPaused), voiceSettings.getVolumeLevel());
            }
        }
    }

    /**
     * Speaks the resume phrase under the same feedback and record-events conditions as
     * onRecordPaused.
     */
    protected void onRecordResumed()
    {
        if(shouldLoadVoiceSettings())
        {
            MyVoiceSettingsRetriever task = new MyVoiceSettingsRetriever()
            {
                @Override
                public void onLoaded()
                {
                    onRecordResumed();
                }
            };
            task.execute();
        }
        else
        {
            if(voiceSettings.getFeedbackEnabled() && feedbackSettings.getRecordEventsEnabled())
            {
                textToSpeechManager.speak(getString(R.string.voiceRecordResumed), voiceSettings.getVolumeLevel());
            }
        }
    }

    /**
     * Per-tick driver called from onDurationEvent. It follows exactly one of three paths: load the
     * settings, fetch a training-plan session, or build a snapshot and possibly start a voice
     * task. The session fetch path produces no feedback on that tick; the fetch callback calls
     * this method again once the session is stored.
     */
    protected void onRecording()
    {
        // Loads the settings first; the retriever's onLoaded calls this method again, which then
        // takes one of the other branches.
        if(shouldLoadVoiceSettings())
        {
            MyVoiceSettingsRetriever task = new MyVoiceSettingsRetriever()
            {
                @Override
                public void onLoaded()
                {
                    onRecording();
                }
            };
            task.execute();
        }
        else if(coachingSettings != null && coachingSettings.getType() == CoachingType.GOAL_TRAINING_PLAN && session == null)
        {
            // The session reference is built from the href stored in TrainingPlanSettings. With no
            // href stored, nothing happens on this tick and the check repeats on the next one.
            String sessionUrl = TrainingPlanSettings.getInstance(context).getCurrentSessionHRef();
            if(sessionUrl != null && sessionUrl.length() > 0)
            {
                // The session id is parsed out of the href and paired with the href itself to
                // build the reference for the manager.
                TrainingPlanSessionRef sessionRef = new TrainingPlanSessionRef(String.valueOf(TrainingPlanUtil.parseHrefId(sessionUrl)), sessionUrl);
                // The cache-only policy means no network request is made here. If the session is
                // not cached, the callback logs an error, session stays null, and the fetch is
                // tried again on the next tick.
                tpSessionManager.fetchTrainingPlanSession(sessionRef, CachePolicy.CACHE_ONLY_IGNORE_MAX_AGE, new MyFetchSessionCallback());
            }
        }
        else if (!recordTimer.isPaused() && (voiceSettings.getFeedbackEnabled() || voiceSettings.getCoachingEnabled()))
        {
            // A fresh snapshot is taken from the provider on every tick, so the flags set by the
            // configure methods never carry over between ticks.
            MyVoiceInstance data = myVoiceInstanceProvider.get();

            data.setTotalDistanceMeters((int)UserInfo.getUserInfoDataFloat("totalDistanceMeters"));

            data.setNow(NtpSystemTime.getInstance().currentTimeMillis());

            long startTimeMsec = UserInfo.getUserInfoDataLong("startTimeMsec");
            // Elapsed seconds are taken from wall-clock time since the stored start timestamp,
            // with integer division. For example, a difference of 65999 ms gives 65 seconds.
            int totalTimeoutMsec = (int)(data.getNow()-startTimeMsec);
            data.setTotalTimeoutSec(totalTimeoutMsec/1000);

            data.setAvgSpeedMetersPerSec(UserInfo.getUserInfoDataFloat("dmAvgSpeed"));
            data.setCurSpeedMetersPerSec(UserInfo.getUserInfoDataFloat("dmCurSpeed"));

            data.setCurCalories(UserInfo.getUserInfoDataInt("totalCalories"));
            data.setIntHeartRate(UserInfo.getUserInfoDataString("intHeartRate"));

            // The last-announced values are read here, before configVoiceFeedback and
            // configCoaching overwrite them in UserInfo. The snapshot therefore keeps the previous
            // boundary, which split pace and coaching speed use as their baseline.
            data.setLastFeedbackDurationSec(UserInfo.getVoiceFeedbackLastSec());
            data.setLastFeedbackDistanceMeters(UserInfo.getVoiceFeedbackLastMeter());

            data.setLastCoachingDurationSec(UserInfo.getVoiceCoachingLastSec());
            data.setLastCoachingDistanceMeters(UserInfo.getVoiceCoachingLastMeter());

            data.setVoiceSettings(voiceSettings);
            data.setFeedbackSettings(feedbackSettings);
            data.setCoachingSettings(coachingSettings);

            // Feedback is configured before coaching. Each method writes its own set of UserInfo
            // counters, so neither affects the other's decision on this tick.
            configVoiceFeedback(data);
            configCoaching(data);

            // A task is started only when at least one output flag was set. Most ticks fall
            // between period boundaries and produce no work.
            if (data.isDoVoiceFeedback() ||
                    data.isDoCoachingInterval() ||
                    data.isDoCoachingGoalDistance() ||
                    data.isDoCoachingGoalDuration() ||
                    data.isDoCoachingGoalPace() ||
                    data.isDoCoachingGoalSpeed() ||
                    data.isDoCoachingTrainingPlan())
            {
                MyVoiceTask task = new MyVoiceTask(data);
                task.execute();
            }
        }
    }

    /**
     * True when any of the three cached settings is missing. Every handler checks this before it
     * dereferences the settings.
     */
    private boolean shouldLoadVoiceSettings()
    {
        return voiceSettings == null || feedbackSettings == null || coachingSettings == null;
    }

    /**
     * Decides whether a periodic feedback announcement is due by comparing how many whole periods
     * fit into the previous announcement point and into the current total. A change in that count
     * means a boundary was crossed since the last announcement, even if several seconds or meters
     * were skipped.
     */
    void configVoiceFeedback(MyVoiceInstance data)
    {
        if (voiceSettings.getFeedbackEnabled())
        {
            if (feedbackSettings.getType() == FeedbackType.DURATION)
            {
                // A goal of zero or less is raised to 1 second so that the divisions below never
                // divide by zero.
                int goalDurationSec = feedbackSettings.getGoalDurationSec();
                if (goalDurationSec < 1)
                {
                    goalDurationSec = 1;
                }

                // Example with a goal of 300 s: the last announcement was at 290 s and the total
                // is now 305 s. prePeriodCount is 0 and curPeriodCount is 1, so feedback is due.
                // At 310 s both counts are 1 and nothing happens.
                int prePeriodCount = data.getLastFeedbackDurationSec() / goalDurationSec;
                int curPeriodCount = data.getTotalTimeoutSec() / goalDurationSec;


                // every time duration gets split with goalDurationSec
                if (curPeriodCount != 0 &&
                        curPeriodCount != prePeriodCount)
                {
                    // A curPeriodCount of 0 never triggers feedback, so nothing is announced
                    // before the first full period. The audio-ad flag is raised only when the
                    // first period is reached and ads are enabled.
                    data.setDoVoiceFeedback(true);

                    // if first are done here...then insert ad audio
                    if (curPeriodCount == 1 && premiumManager.showAds())
                    {
                        data.setDoRecordAudioAd(true);
                    }
                }
            }
            else if (feedbackSettings.getType() == FeedbackType.DISTANCE)
            {
                int goalDistanceMeters;
                // With no distance goal stored, the period defaults to 1 mile or 1 kilometer,
                // depending on the user's display measurement system.
                if (feedbackSettings.getGoalDistanceMeters() == null)
                {
                    if (useImperialDistance())
                    {
                        goalDistanceMeters = Convert.mileToMeter(Double.valueOf(1)).intValue();
                    }
                    else
                    {
                        goalDistanceMeters = Convert.kilometerToMeter(Double.valueOf(1)).intValue();
                    }
                }
                else
                {
                    goalDistanceMeters = feedbackSettings.getGoalDistanceMeters().intValue();
                }

                // Keeps the distance period at least 1 meter, so a zero or sub-meter goal cannot
                // cause a division by zero.
                if (goalDistanceMeters < 1)
                {
                    goalDistanceMeters = 1;
                }

                // Uses the same boundary rule as the duration branch. For example, with 1000 m
                // periods, going from 990 m to 1004 m moves the count from 0 to 1 and triggers
                // feedback.
                int prePeriodCount = data.getLastFeedbackDistanceMeters() / goalDistanceMeters;
                int curPeriodCount = data.getTotalDistanceMeters() / goalDistanceMeters;

                // every time distance gets split with goalDistanceMeters
                if (curPeriodCount != 0 &&
                        curPeriodCount != prePeriodCount )
                {
                    data.setDoVoiceFeedback(true);

                    // if first are done here...then insert ad audio
                    if (curPeriodCount == 1 && premiumManager.showAds())
                    {
                        data.setDoRecordAudioAd(true);
                    }
                }
            }

            // Both the time and the distance are saved whenever feedback fires, whichever type
            // triggered it. The next tick's period counts and split speed are then measured from
            // this point.
            if (data.isDoVoiceFeedback())
            {
                UserInfo.setVoiceFeedbackLastSec(data.getTotalTimeoutSec());
                UserInfo.setVoiceFeedbackLastMeter(data.getTotalDistanceMeters());
            }
        }
    }

    /**
     * Sets the coaching flags on the snapshot, but only when the premium feature and coaching are
     * both enabled; otherwise every coaching flag is cleared. When any flag is set, it saves the
     * interval number, time and distance to UserInfo so that the next tick compares against this
     * announcement.
     */
    protected void configCoaching(MyVoiceInstance data)
    {
        if (premiumManager.isPremiumFeatureEnabled() && voiceSettings.getCoachingEnabled())
        {
            if (coachingSettings.getType() == CoachingType.INTERVAL_DURATION)
            {

                // One repetition is an on phase followed by an off phase. The intervals are
                // numbered 0 for warmup, odd numbers for on, even numbers for off, and 2*reps+1
                // for cooldown.
                int repDuration = (coachingSettings.getIntervalOnSec() + coachingSettings.getIntervalOffSec());
                // The float division before floor makes any time still inside the warmup produce
                // -1 rather than 0. Example with a 60 s warmup and 30 s on plus 30 s off: at 30 s,
                // (30-60)/60 = -0.5, which floors to -1, which means warmup.
                int currentRep = (int) Math.floor((data.getTotalTimeoutSec() - coachingSettings.getIntervalWarmupSec()) / (float) repDuration);

                // Continuing the example with 3 repetitions: at 100 s, currentRep is 0 and the
                // time into the repetition is 40 s. That is past the 30 s on phase, so the
                // interval is 2 (off). At 250 s, currentRep is 3, which is more than 2, so the
                // interval is the cooldown value 7.
                if (currentRep < 0)
                {
                    // this is the warmup
                    data.setCurCoachingInterval(0);
                }
                else if (currentRep > coachingSettings.getIntervalRepetitions() - 1)
                {
                    // this is the cooldown
                    int cooldown = (coachingSettings.getIntervalRepetitions() * 2) + 1;
                    // This cooldown number matches cooldownInterval in getCoachingIntervalText and
                    // getCoachingIntervalTone, so those methods can recognize it.
                    data.setCurCoachingInterval(cooldown);
                }
                else
                {
                    // on/off

                    int durationIntoRep = (data.getTotalTimeoutSec() - coachingSettings.getIntervalWarmupSec()) % repDuration;

                    // Assumes the warmup has ended and currentRep is in range, so the remainder
                    // below is the number of seconds into the current on/off pair.
                    if (durationIntoRep < coachingSettings.getIntervalOnSec())
                    {
                        // vary the intervals so we can detect when this has changed.
                        data.setCurCoachingInterval(currentRep * 2 + 1);
                    }
                    else
                    {
                        // vary the intervals so we can detect when this has changed.
                        data.setCurCoachingInterval(currentRep * 2 + 2);
                    }
                }

                // An announcement is made only when the interval number differs from the one saved
                // last time. Because reset sets the saved value to -1, the warmup is announced at
                // the start.
                int lastCoachingInterval = UserInfo.getVoiceCoachingLastInterval();
                if (lastCoachingInterval != data.curCoachingInterval)
                {
                    data.setDoCoachingInterval(true);
                }
            }
            else if (coachingSettings.getType() == CoachingType.GOAL_DISTANCE)
            {
                // The distance coaching period is the configured frequency in meters, raised to at
                // least 1 meter.
                int freqDistanceMeters = coachingSettings.getFrequencyMeters().intValue();
                if (freqDistanceMeters < 1)
                {
                    freqDistanceMeters = 1;
                }

                // Uses the same whole-period comparison as the feedback branch, measured from the
                // last coaching announcement rather than the last feedback announcement.
                int prePeriodCount = data.getLastCoachingDistanceMeters() / freqDistanceMeters;
                int curPeriodCount = data.getTotalDistanceMeters() / freqDistanceMeters;

                // every time distance gets split with freqDistanceMeters
                if (curPeriodCount != 0 &&
                        curPeriodCount != prePeriodCount)
                {
                    data.setDoCoachingGoalDistance(true);
                }
            }
            else if (coachingSettings.getType() == CoachingType.GOAL_DURATION
                    || coachingSettings.getType() == CoachingType.GOAL_PACE
                    || coachingSettings.getType() == CoachingType.GOAL_SPEED)
            {
                // Duration, pace and speed coaching all use one time-based period. The switch
                // below only chooses which output flag to set.
                int freqDurationSec = coachingSettings.getFrequencySec();
                if (freqDurationSec < 1)
                {
                    freqDurationSec = 1;
                }

                int prePeriodCount = data.getLastCoachingDurationSec() / freqDurationSec;
                int curPeriodCount = data.getTotalTimeoutSec() / freqDurationSec;

                // every time duration gets split with freqDurationSec
                if (curPeriodCount != 0 &&
                        curPeriodCount != prePeriodCount)
                {
                    // The enclosing condition already limits the type to these three cases, so the
                    // default branch cannot be reached from here.
                    switch(coachingSettings.getType())
                    {
                        case GOAL_DURATION:
                            data.setDoCoachingGoalDuration(true);
                            break;

                        case GOAL_PACE:
                            data.setDoCoachingGoalPace(true);
                            break;

                        case GOAL_SPEED:
                            data.setDoCoachingGoalSpeed(true);
                            break;

                        default:
                            throw new RuntimeException("unhandled type");
                    }
                }
            }
            else if (coachingSettings.getType() == CoachingType.GOAL_TRAINING_PLAN && session != null) {
                // This branch runs only after MyFetchSessionCallback has stored a session. Until
                // then, GOAL_TRAINING_PLAN coaching produces no flags.
                doTrainingPlan(data);
            }

            // The saved coaching time also acts as the race-status baseline in doTrainingPlan, so
            // any training-plan announcement restarts that frequency countdown.
            if (data.isDoCoachingInterval() ||
                    data.isDoCoachingGoalDistance() ||
                    data.isDoCoachingGoalDuration() ||
                    data.isDoCoachingGoalPace() ||
                    data.isDoCoachingGoalSpeed() ||
                    data.isDoCoachingTrainingPlan())
            {
                UserInfo.setVoiceCoachingLastInterval(data.curCoachingInterval);
                UserInfo.setVoiceCoachingLastSec(data.totalTimeoutSec);
                UserInfo.setVoiceCoachingLastMeter(data.totalDistanceMeters);
            }
        }
        else
        {
            // coaching disabled or premium not supported.
            data.setDoCoachingInterval(false);
            // Clearing every coaching flag stops doVoice from producing coaching output for a
            // non-premium user or when coaching is turned off.
            data.setDoCoachingGoalDistance(false);
            data.setDoCoachingGoalDuration(false);
            data.setDoCoachingGoalPace(false);
            data.setDoCoachingGoalSpeed(false);
            data.setDoCoachingTrainingPlan(false);
        }
    }

    /**
     * Drives training-plan coaching from the first exercise of the session. A race is followed by
     * elapsed time and distance against the exercise's total distance. Any other exercise is
     * followed repetition by repetition, using absolute second marks prepared by
     * setUpCurrentRepetition. It sets public flags on the snapshot, which doVoice turns into
     * phrases.
     */
    private void doTrainingPlan(MyVoiceInstance data) {
        // A race is chosen by the first exercise's type; the repetitions are then used only to set
        // up the first one at time 0.
        if(((TrainingPlanExercise)session.getExercises().get(0)).getType()==TrainingPlanExerciseType.RACE)
        {
            // A status report is due exactly when the elapsed time equals the last coaching
            // announcement plus the configured frequency. Example: last at 120 s with a frequency
            // of 60 s gives a report at 180 s. Because the test is for equality, a tick that skips
            // that second misses the report.
            if(data.getTotalTimeoutSec()==data.lastCoachingDurationSec+(coachingSettings.getGoalTrainingPlanFrequencySec())){
                data.doCoachingTrainingPlan = true;
                data.isIntervalStatus = true;
            }
            // At 0 seconds the first repetition is set up so that doVoice can word its intensity
            // and duration for the start announcement.
            if(data.getTotalTimeoutSec()==0)
            {
                setUpCurrentRepetition(data.getTotalTimeoutSec(), data.getTotalDistanceMeters(), 0,
                        trainingPlanAudioCoachSettings.currentInterval);
                data.setCurrentRepetitionEndTime(trainingPlanAudioCoachSettings.currentRepetitionEndTime);
                data.setCurrentRepetitionDistance(trainingPlanAudioCoachSettings.currentRepetitionStartDistance);
                data.setCurrentRepetitionStartTime(trainingPlanAudioCoachSettings.currentRepetitionStartTime);
                data.setRace(((TrainingPlanExercise)session.getExercises().get(0)).getType().equals(TrainingPlanExerciseType.RACE));
                data.setDoCoachingTrainingPlan(true);
                data.isNextInterval = true;
            } else if(data.getTotalDistanceMeters() >= ((double)((TrainingPlanExercise)session.getExercises().get(0)).getDistanceTotal())/2  && data.getCoachingSettings().isGoalTrainingPlanEnableHalfwayMark() && !trainingPlanAudioCoachSettings.isHalfwayDone){
                data.doCoachingTrainingPlan = true;
                data.sayHalfwayMark = true;
                trainingPlanAudioCoachSettings.isHalfwayDone = true;
            } else if(data.getTotalDistanceMeters() >= ((TrainingPlanExercise)session.getExercises().get(0)).getDistanceTotal() && !trainingPlanAudioCoachSettings.isSessionDone){
                data.doCoachingTrainingPlan = true;
                data.saySessionDone = true;
                trainingPlanAudioCoachSettings.isSessionDone = true;
            }
        } else {
            // A non-race exercise without repetitions gives no training-plan coaching.
            List<TrainingPlanRepetition> reps = ((TrainingPlanExercise) session.getExercises().get(0)).getRepetitions();
            if(reps == null || reps.size() == 0) {
                return;
            }

            // Work on local copies of the progress values. Only the repetition-change branch moves
            // them forward, through setUpCurrentRepetition.
            int currentTotalTime = data.getTotalTimeoutSec();
            int nextRepetitionEndTime = trainingPlanAudioCoachSettings.currentRepetitionEndTime;
            int nextRepetition = trainingPlanAudioCoachSettings.currentRepetition;
            int nextInterval = trainingPlanAudioCoachSettings.currentInterval;

            // currentRepetitionEndTime is the cumulative plan time at which the current repetition
            // ends. On the first tick it is 0, so at 0 seconds control goes to the
            // repetition-change branch and repetition 0 is set up.
            if(currentTotalTime < nextRepetitionEndTime)
            {
                // Mark timings and halfway time
                List<Integer> marks = trainingPlanAudioCoachSettings.marks;
                if(marks != null && marks.size() > 0)
                {
                    // marks is kept in ascending order, so only its head needs checking. A match
                    // removes it, and the next mark becomes the head.
                    int nextMarkTime = marks.get(0);
                    if(nextMarkTime == currentTotalTime)
                    {
                        data.setDoCoachingTrainingPlan(true);
                        data.isIntervalStatus = true;
                        marks.remove(0);
                    }
                }

                // The halfway and 30-second marks are exact-second matches. -1 means that the mark
                // was turned off for this repetition and can never match.
                if(currentTotalTime == trainingPlanAudioCoachSettings.halfwayMark
                        && data.getCoachingSettings().isGoalTrainingPlanEnableHalfwayMark())
                {
                    data.setDoCoachingTrainingPlan(true);
                    data.sayHalfwayMark = true;
                    trainingPlanAudioCoachSettings.isHalfwayDone = true;
                }

                if (currentTotalTime == trainingPlanAudioCoachSettings.thirtySecMark) {
                    data.setDoCoachingTrainingPlan(true);
                    data.isThirtySecMark = true;
                }
            }
            else if(currentTotalTime == ((TrainingPlanExercise)session.getExercises().get(0)).getDurationTotal().intValue())
            {
                // session end time reached: notify user session is Complete
                data.saySessionDone = true;
                // The session end is detected when the elapsed time equals the exercise's total
                // duration. That second gets the session-complete announcement instead of a
                // repetition change.
                trainingPlanAudioCoachSettings.isSessionDone = true;
                data.setDoCoachingTrainingPlan(true);
            }
            else
            {
                // next repetition timer reached: notify user repetition intensity/duration/pace/etc
                if(nextRepetition < ((TrainingPlanExercise)session.getExercises().get(0)).getRepetitions().size() - 1)
                {
                    // The index stops at the last repetition. Passing the plan's end without
                    // matching the total duration again sets up the last repetition, with an end
                    // time further out.
                    nextRepetition++;
                }
                // The interval counter used in "interval N of M" goes up only for intensities that
                // isInterval treats as intervals; warmup, recovery and similar repetitions leave
                // it unchanged.
                if(isInterval(((TrainingPlanExercise) session.getExercises().get(0)).getRepetitions().get(nextRepetition).getIntensity()))
                {
                    nextInterval++;
                }

                // Trace for the first tick: currentRepetition starts at -1, so nextRepetition
                // becomes 0, and repetition 0 is set up from the current time and distance.
                setUpCurrentRepetition(currentTotalTime, data.getTotalDistanceMeters(), nextRepetition, nextInterval);
                data.setCurrentRepetitionEndTime(trainingPlanAudioCoachSettings.currentRepetitionEndTime);
                data.setCurrentRepetitionDistance(trainingPlanAudioCoachSettings.currentRepetitionStartDistance);
                data.setCurrentRepetitionStartTime(trainingPlanAudioCoachSettings.currentRepetitionStartTime);
                data.setRace(((TrainingPlanExercise)session.getExercises().get(0)).getType().equals(TrainingPlanExerciseType.RACE));
                data.setDoCoachingTrainingPlan(true);
                data.isNextInterval = true;
            }
        }
    }

    /**
     * Treats every intensity as an interval except cool down, warm up, walking, fast walking, easy
     * and recovery. A null intensity also counts as an interval here.
     */
    private boolean isInterval(TrainingPlanRepetitionIntensity type)
    {
        return type != TrainingPlanRepetitionIntensity.COOL_DOWN
                        && type != TrainingPlanRepetitionIntensity.WARM_UP
                        && type != TrainingPlanRepetitionIntensity.WALKING
                        && type != TrainingPlanRepetitionIntensity.WALKING_FAST
                        && type != TrainingPlanRepetitionIntensity.EASY
                        && type != TrainingPlanRepetitionIntensity.RECOVERY;
    }

    /**
     * Records the given repetition as the current one. Its end time is the previous end time plus
     * this repetition's duration, counted in plan time. It also computes the halfway mark, the
     * 30-second mark and the periodic status marks, all as absolute elapsed seconds, and stores
     * them in trainingPlanAudioCoachSettings.
     */
    private void setUpCurrentRepetition(int currentTotalTime, int currentTotalDistance, int currentRepetition,
                                        int currentInterval)
    {
        // Only the first exercise of the session is used, consistent with doTrainingPlan.
        TrainingPlanRepetition nextRepetitionExercise = ((TrainingPlanExercise) session.getExercises().get(0)).getRepetitions().get(currentRepetition);
        TrainingPlanRepetitionIntensity repType = nextRepetitionExercise.getIntensity();
        // The duration is sorted into a length class, for example 90 s gives SHORT. Together with
        // the intensity, that class selects the mark frequency and whether the halfway and
        // 30-second cues are used.
        RepetitionLength repetitionLength = MyAudioFeedbackFrequencyMatrix.getRepetitionLength(nextRepetitionExercise.getDuration());
        int frequency = MyAudioFeedbackFrequencyMatrix.getFrequency(repType, repetitionLength);
        boolean shouldGiveHalfwayCoach = MyAudioFeedbackFrequencyMatrix.shouldGiveHalfwayCoach(repType, repetitionLength, ((TrainingPlanExercise) session.getExercises().get(0)).getType());
        boolean shouldGive30SecCountDown = MyAudioFeedbackFrequencyMatrix.shouldGive30SecCountDown(repType, repetitionLength);

        // Example: a 120 s tempo repetition starting at 300 s is MEDIUM, so halfwayMark is 300 +
        // 60 = 360.
        int halfwayMark = (shouldGiveHalfwayCoach)?currentTotalTime + ((nextRepetitionExercise.getDuration().intValue())/2) : -1;
        // Example: a 300 s recovery repetition starting at 0 s gets a 30-second mark at 270.
        // Repetitions of 30 s or less never get this mark.
        int thirtySecMark = (shouldGive30SecCountDown && nextRepetitionExercise.getDuration() > 30)?currentTotalTime + ((nextRepetitionExercise.getDuration().intValue()) - 30) : -1;

        // The end time is accumulated from the stored previous end rather than from
        // currentTotalTime, so the plan's timeline does not shift when a repetition change is
        // detected late.
        int nextRepetitionEndTime = (trainingPlanAudioCoachSettings != null)?trainingPlanAudioCoachSettings.currentRepetitionEndTime + nextRepetitionExercise.getDuration().intValue() : nextRepetitionExercise.getDuration().intValue();
        int end = nextRepetitionEndTime;
        int start = currentTotalTime;
        List<Integer> marks = new ArrayList<Integer>();

        // calculate next marks
        if(frequency < 0)
        {
            // fall back to the configured training plan frequency
            frequency = coachingSettings.getGoalTrainingPlanFrequencySec();
        }

        // A frequency of 0 gives no periodic marks, and races never get them. A table value of -1
        // has just been replaced by the configured frequency.
        if(frequency > 0 && ((TrainingPlanExercise) session.getExercises().get(0)).getType() != TrainingPlanExerciseType.RACE)
        {
            // Generate the marks for this repetition
            for(int tick = (end - start)/frequency; tick > 0; tick--)
            {
                // Marks are generated backwards from the end and inserted at the front, so the
                // list is in ascending order. Example: start 0, end 300, frequency 60 gives 5
                // ticks and ends 240, 180, 120, 60, 0; the final 0 is not greater than the start
                // and is skipped, leaving [60, 120, 180, 240].
                end -= frequency;
                if(end > start){
                    marks.add(0,end);
                }
            }
        }

        // All progress fields are overwritten together, so doTrainingPlan and doVoice read one
        // consistent repetition.
        trainingPlanAudioCoachSettings.currentInterval = currentInterval;
        trainingPlanAudioCoachSettings.currentRepetition = currentRepetition;
        trainingPlanAudioCoachSettings.currentRepetitionStartTime = currentTotalTime;
        trainingPlanAudioCoachSettings.currentRepetitionEndTime = nextRepetitionEndTime;
        trainingPlanAudioCoachSettings.currentRepetitionStartDistance = currentTotalDistance;
        trainingPlanAudioCoachSettings.halfwayMark = halfwayMark;
        trainingPlanAudioCoachSettings.thirtySecMark = thirtySecMark;
        trainingPlanAudioCoachSettings.marks = marks;
    }

    /**
     * Plays a preview with fixed sample values: 10 minutes, 1 mile or 1 km, 6 mph and 88 calories.
     * It sets the output flags from the given settings directly, so UserInfo counters and the
     * feedback period logic are not touched.
     */
    public void playSample(VoiceSettings sampleVoiceSettings, FeedbackSettings sampleFeedbackSettings, CoachingSettings sampleCoachingSettings)
    {
        boolean imperial = useImperialDistance();
        MyVoiceInstance data = myVoiceInstanceProvider.get();

        // 1 mile OR 1 KM
        data.setTotalDistanceMeters(imperial ? (int) Utils.milesToMeters(1.0) : (int) 1000);

        data.setNow(NtpSystemTime.getInstance().currentTimeMillis());

        // Without period logic, the last-announced time and distance are set to 0, so the sample
        // split and coaching speed are worked out over the whole sample distance and time.
        data.setTotalTimeoutSec(10 * 60); // 10 minutes
        data.setAvgSpeedMetersPerSec(2.68224F);  // 6mph
        data.setCurSpeedMetersPerSec(2.68224F);  // 6mph

        data.setCurCalories(88);
        data.setIntHeartRate("120");

        data.setLastFeedbackDurationSec(0);
        data.setLastFeedbackDistanceMeters(0);

        data.setLastCoachingDurationSec(0);
        data.setLastCoachingDistanceMeters(0);

        // Sample repetition values for a training-plan preview: started at 540 s, ends at 900 s,
        // started at 800 m.
        data.setCurrentRepetitionEndTime(900);
        data.setCurrentRepetitionDistance(800);
        data.setCurrentRepetitionStartTime(540);

        data.setDoRecordAudioAd(false);

        // The sample settings go only into the snapshot. The cached fields of this manager stay
        // unchanged.
        data.setVoiceSettings(sampleVoiceSettings);
        data.setFeedbackSettings(sampleFeedbackSettings);
        data.setCoachingSettings(sampleCoachingSettings);

        // only do feedback if FeedbackType is set
        if (sampleFeedbackSettings != null)
        {
            data.setDoVoiceFeedback(true);
        }

        // only do Coaching if CoachingType is set
        if (sampleCoachingSettings != null)
        {
            // Exactly one coaching flag ends up true, the one matching the sample type.
            data.setDoCoachingInterval(sampleCoachingSettings.getType() == CoachingType.INTERVAL_DURATION);
            data.setDoCoachingGoalDistance(sampleCoachingSettings.getType() == CoachingType.GOAL_DISTANCE);
            data.setDoCoachingGoalDuration(sampleCoachingSettings.getType() == CoachingType.GOAL_DURATION);
            data.setDoCoachingGoalPace(sampleCoachingSettings.getType() == CoachingType.GOAL_PACE);
            data.setDoCoachingGoalSpeed(sampleCoachingSettings.getType() == CoachingType.GOAL_SPEED);
            data.setDoCoachingTrainingPlan(sampleCoachingSettings.getType() == CoachingType.GOAL_TRAINING_PLAN);
        }

        // Runs through the same task and doVoice path as live feedback.
        MyVoiceTask task = new MyVoiceTask(data);
        task.execute();
    }

    /**
     * Builds one utterance from the snapshot's flags and plays it. Feedback parts come first, then
     * coaching text or a tone, depending on the coaching audio type. If a tone is chosen, it is
     * played before the speech. Text parts are separated by spaces and the result is trimmed, so
     * an empty result means nothing is spoken.
     */
    private void doVoice(MyVoiceInstance data)
    {
        // Pace values are derived once here from the average and current speeds and passed on to
        // the text builders, which choose between speed and pace wording.
        float avgPaceSecPerMeter = (float) Utils.metersPerSecondToSecondsPerMeter(data.getAvgSpeedMetersPerSec());
        float curPaceSecPerMeter = (float) Utils.metersPerSecondToSecondsPerMeter(data.getCurSpeedMetersPerSec());

        StringBuilder tts = new StringBuilder();
        Tone tone = null;
        // Each feedback part is added only if its own toggle is set, in a fixed order: distance,
        // duration, calories, average, current, heart rate, time of day, split.
        if (data.getFeedbackSettings() != null)
        {
            if (data.isDoVoiceFeedback())
            {
                if (data.getFeedbackSettings().getDistanceEnabled())
                {
                    tts.append(" ");
                    tts.append(getDistanceText(data.getTotalDistanceMeters()));
                }

                if (data.getFeedbackSettings().getDurationEnabled())
                {
                    tts.append(" ");
                    tts.append(getTotalDurationText(data.getTotalTimeoutSec()));
                }

                if (data.getFeedbackSettings().getCaloriesEnabled())
                {
                    tts.append(" ");
                    tts.append(getCaloriesText(data.getCurCalories()));
                }

                if (data.getFeedbackSettings().getAvgPaceSpeedEnabled())
                {
                    tts.append(" ");
                    tts.append(getAvgPaceSpeedText(data.getAvgSpeedMetersPerSec(), avgPaceSecPerMeter));
                }

                if (data.getFeedbackSettings().getCurrPaceSpeedEnabled())
                {
                    tts.append(" ");
                    tts.append(getCurrPaceSpeedText(data.getCurSpeedMetersPerSec(), curPaceSecPerMeter));
                }

                if (data.getFeedbackSettings().getCurrentHeartRateEnabled())
                {
                    tts.append(" ");
                    tts.append(getCurrentHeartRateText(data.getIntHeartRate()));
                }

                if (data.getFeedbackSettings().getTimeOfDayEnabled())
                {
                    // Time of day and split are preceded by two spaces. trim removes only the
                    // outer spaces, so the inner gap stays in the spoken text.
                    tts.append("  ");
                    tts.append(getTimeOfDayText(data.getNow()));
                }

                if (data.getFeedbackSettings().getSplitsEnabled())
                {
                    tts.append("  ");
                    // The split is measured between the previous feedback point and now, using the
                    // last-feedback values captured before configVoiceFeedback overwrote them.
                    tts.append(getSplitText(data.getTotalTimeoutSec(), data.getTotalDistanceMeters(), data.getLastFeedbackDurationSec(), data.getLastFeedbackDistanceMeters()));
                }
            }
        }

        // Coaching output requires coaching settings. With TTS, the phrases are added to the text;
        // with TONES, a single tone is chosen instead.
        if (data.getCoachingSettings() != null)
        {
            if (data.getCoachingSettings().getAudioType() == AudioType.TTS)
            {
                if (data.isDoCoachingInterval())
                {
                    tts.append(" ");
                    tts.append(getCoachingIntervalText(data.getCurCoachingInterval(),
                            data.getCoachingSettings().getIntervalRepetitions(),
                            data.getCoachingSettings().getIntervalWarmupSec(),
                            data.getCoachingSettings().getIntervalCooldownSec(),
                            data.getCoachingSettings().getIntervalOnSec(),
                            data.getCoachingSettings().getIntervalOffSec()));
                }

                if (data.isDoCoachingGoalDistance())
                {
                    tts.append(" ");
                    // The percentage is taken against the configured goal distance, not the
                    // announcement frequency, so the text reports progress toward the goal.
                    tts.append(getCoachingDistanceText(data.getCoachingSettings().getGoalDistanceMeters().floatValue(),
                            data.getTotalDistanceMeters()));
                }

                if (data.isDoCoachingGoalDuration())
                {
                    tts.append(" ");
                    tts.append(getCoachingDurationText(data.getCoachingSettings().getGoalDurationSec(),
                            data.getTotalTimeoutSec()));
                }

                if (data.isDoCoachingGoalPace())
                {
                    // The pace goal is stored as a speed and converted here to seconds per meter
                    // for comparison with the measured pace.
                    double goalPaceSecondsPerMeter = Utils.metersPerSecondToSecondsPerMeter(data.getCoachingSettings().getGoalSpeedMetersPerSecond());
                    tts.append(" ");
                    tts.append(getCoachingPaceText(goalPaceSecondsPerMeter,
                            data.getTotalTimeoutSec(),
                            data.getTotalDistanceMeters(),
                            data.getLastCoachingDurationSec(),
                            data.getLastCoachingDistanceMeters()));
                }

                if (data.isDoCoachingGoalSpeed())
                {
                    tts.append(" ");
                    tts.append(getCoachingSpeedText(data.getCoachingSettings().getGoalSpeedMetersPerSecond(),
                            data.getTotalTimeoutSec(),
                            data.getTotalDistanceMeters(),
                            data.getLastCoachingDurationSec(),
                            data.getLastCoachingDistanceMeters()));
                }

                // Training-plan text is built from flags set by doTrainingPlan. Several flags can
                // be set on the same tick, and their phrases follow in a fixed order: halfway, 30
                // seconds, next interval, done, status.
                if (data.isDoCoachingTrainingPlan())
                {
                    // The repetition fields are copied again from the shared progress, because
                    // mark and halfway ticks in doTrainingPlan leave them unset on the snapshot
                    // and getTrainingPlanCoachingText needs them.
                    if(trainingPlanAudioCoachSettings != null && session != null)
                    {
                        data.setCurrentRepetitionEndTime(trainingPlanAudioCoachSettings.currentRepetitionEndTime);
                        data.setCurrentRepetitionDistance(trainingPlanAudioCoachSettings.currentRepetitionStartDistance);
                        data.setCurrentRepetitionStartTime(trainingPlanAudioCoachSettings.currentRepetitionStartTime);
                        data.setRace(((TrainingPlanExercise)session.getExercises().get(0)).getType().equals(TrainingPlanExerciseType.RACE));
                        data.isSessionDone = trainingPlanAudioCoachSettings.isSessionDone;
                    }

                    tts.append(" ");
                    // The halfway phrase also requires the halfway option in the current coaching
                    // settings, so the preview can switch it off even when the flag is set.
                    if(data.getCoachingSettings().isGoalTrainingPlanEnableHalfwayMark() && data.sayHalfwayMark)
                    {
                        tts.append(getString(R.string.voiceIntervalHalfWayMark));
                    }
                    if(data.isThirtySecMark)
                    {
                        tts.append(getString(R.string.voiceIntervalThirtySecMark));
                    }
                    if(data.isNextInterval)
                    {
                        tts.append(getTrainingPlanNextIntervalText(trainingPlanAudioCoachSettings));
                    }
                    if(data.saySessionDone)
                    {
                        tts.append(getGoalCompletedText(100));
                    }
                    if(data.isIntervalStatus)
                    {
                        tts.append(getTrainingPlanCoachingText(data));
                    }
                }

                // compliment with each coaching text
                if (data.isDoCoachingInterval() ||
                        data.isDoCoachingGoalDistance() ||
                        data.isDoCoachingGoalDuration() ||
                        data.isDoCoachingGoalPace() ||
                        data.isDoCoachingGoalSpeed())
                {
                    // Compliments are appended only to interval and goal coaching, never to
                    // training-plan phrases. Each one moves the shuffled rotation forward by one.
                    tts.append(" ");
                    tts.append(getNextComplement());
                }
            }
            else if (data.getCoachingSettings().getAudioType() == AudioType.TONES)
            {
                // Each tone assignment overwrites the previous one. At most one tone plays per
                // tick, so if several flags were set, the last one checked wins.
                if (data.isDoCoachingInterval())
                {
                    tone = getCoachingIntervalTone(data.getCurCoachingInterval(),
                            data.getCoachingSettings().getIntervalRepetitions(),
                            data.getCoachingSettings().getIntervalWarmupSec(),
                            data.getCoachingSettings().getIntervalCooldownSec(),
                            data.getCoachingSettings().getIntervalOnSec(),
                            data.getCoachingSettings().getIntervalOffSec());
                }

                if (data.isDoCoachingGoalDistance())
                {
                    tone = getCoachingDistanceTone(data.getCoachingSettings().getGoalDistanceMeters().floatValue(),
                            data.getTotalDistanceMeters());
                }

                if (data.isDoCoachingGoalDuration())
                {
                    tone = getCoachingDurationTone(data.getCoachingSettings().getGoalDurationSec(),
                            data.getTotalTimeoutSec());
                }

                if (data.isDoCoachingGoalPace())
                {
                    double goalPaceSecondsPerMeter = Utils.metersPerSecondToSecondsPerMeter(data.getCoachingSettings().getGoalSpeedMetersPerSecond());

                    tone = getCoachingPaceTone(goalPaceSecondsPerMeter,
                            data.getTotalTimeoutSec(),
                            data.getTotalDistanceMeters(),
                            data.getLastCoachingDurationSec(),
                            data.getLastCoachingDistanceMeters());
                }

                if (data.isDoCoachingGoalSpeed())
                {
                    tone = getCoachingSpeedTone(data.getCoachingSettings().getGoalSpeedMetersPerSecond(),
                            data.getTotalTimeoutSec(),
                            data.getTotalDistanceMeters(),
                            data.getLastCoachingDurationSec(),
                            data.getLastCoachingDistanceMeters());
                }

                // Training-plan tones are played only at a repetition change or at session
                // completion, not for marks or status reports.
                if (data.isDoCoachingTrainingPlan() &&
                        (data.isNextInterval || data.saySessionDone))
                {
                    // With currentRepetition at -1 the intensity is passed as null. Repetition 0
                    // gets START, which takes precedence over the session-complete END.
                    tone = getTrainingPlanCoachingIntervalTone(
                                trainingPlanAudioCoachSettings.currentRepetition < 0 ? null :
                                ((TrainingPlanExercise) session.getExercises().get(0)).getRepetitions().get(trainingPlanAudioCoachSettings.currentRepetition).getIntensity(),
                                trainingPlanAudioCoachSettings.currentRepetition == 0,
                                trainingPlanAudioCoachSettings.isSessionDone);
                }

                // no compliments for tones
            }
        }

        // The tone and the speech are requested one after the other, using the volume from the
        // snapshot's voice settings.
        if(tone != null)
        {
            toneManager.playTone(tone, data.getVoiceSettings().getVolumeLevel());
        }
        // If nothing was appended apart from separators, trimming leaves an empty string and
        // speech is skipped.
        String outText = tts.toString().trim();
        if(outText.length() != 0)
        {
            textToSpeechManager.speak(outText, data.getVoiceSettings().getVolumeLevel());
        }
    }

    /**
     * Words the repetition just set up: an optional "interval N of M", then the intensity, then
     * the duration, then a target pace when the repetition has both a positive distance and a
     * positive duration. M is the interval count worked out when the session was fetched.
     */
    private String getTrainingPlanNextIntervalText(TrainingPlanAudioCoachSettings audioCoachSettings) {
        StringBuilder tts = new StringBuilder();

        // The interval numbering is left out when the plan has only one repetition or the current
        // one is not an interval, for example a warmup.
        if(((TrainingPlanExercise) session.getExercises().get(0)).getRepetitions().size() > 1 &&
                isInterval(((TrainingPlanExercise) session.getExercises().get(0))
                        .getRepetitions().get(audioCoachSettings.currentRepetition).getIntensity()))
        {
            tts.append(getString(R.string.voiceIntervalNumber,audioCoachSettings.currentInterval, audioCoachSettings.totalIntervals));
            tts.append(" ");
        }


        // The intensity and duration sentences are each followed by a period and a space, so the
        // TTS engine pauses between parts.
        tts.append(getIntensityText((((TrainingPlanExercise) session.getExercises().get(0)).getRepetitions()
                .get(audioCoachSettings.currentRepetition).getIntensity())));
        tts.append(". ");
        tts.append(getDurationText((((TrainingPlanExercise) session.getExercises().get(0)).getRepetitions()
                .get(audioCoachSettings.currentRepetition).getDuration().intValue())));
        tts.append(". ");
        // The target pace is worked out from the planned distance and duration. Both must be
        // present and positive, which also avoids dividing by a zero distance.
        if(((TrainingPlanExercise) session.getExercises().get(0)).getRepetitions()
                .get(audioCoachSettings.currentRepetition).getDistance() != null &&
                ((TrainingPlanExercise) session.getExercises().get(0)).getRepetitions()
                .get(audioCoachSettings.currentRepetition).getDistance() > 0 &&
                ((TrainingPlanExercise) session.getExercises().get(0)).getRepetitions()
                .get(audioCoachSettings.currentRepetition).getDuration() != null &&
                ((TrainingPlanExercise) session.getExercises().get(0)).getRepetitions()
                .get(audioCoachSettings.currentRepetition).getDuration() > 0)
        {
            tts.append(getString(R.string.voiceIntervalTargetPace,
                    getPaceTextFromDistanceAndDuration(((TrainingPlanExercise) session.getExercises().get(0)).getRepetitions()
                            .get(audioCoachSettings.currentRepetition).getDistance().doubleValue(),
                            ((TrainingPlanExercise) session.getExercises().get(0)).getRepetitions()
                                    .get(audioCoachSettings.currentRepetition).getDuration().intValue(),
                            useImperialDistance())));
            tts.append(" ");
        }
        return tts.toString();
    }

    /**
     * Maps each plan intensity to its spoken resource string. Any value not listed leaves the
     * default, which is an empty string.
     */
    private String getIntensityText(TrainingPlanRepetitionIntensity type)
    {
        String repType = "";
        switch (type)
        {
            case COOL_DOWN:
                repType = getString(R.string.voice_tp_intensity_cool_down);
                break;
            case EASY:
                repType = getString(R.string.voice_tp_intensity_easy);
                break;
            case FAST:
                repType = getString(R.string.voice_tp_intensity_fast);
                break;
            case JOGGING:
                repType = getString(R.string.voice_tp_intensity_jogging);
                break;
            case MAXIMUM:
                repType = getString(R.string.voice_tp_intensity_maximum);
                break;
            case MODERATE:
                repType = getString(R.string.voice_tp_intensity_moderate);
                break;
            case RECOVERY:
                repType = getString(R.string.voice_tp_intensity_recovery);
                break;
            case TEMPO:
                repType = getString(R.string.voice_tp_intensity_tempo);
                break;
            case VERY_FAST:
                repType = getString(R.string.voice_tp_intensity_very_fast);
                break;
            case WALKING:
                repType = getString(R.string.voice_tp_intensity_walking);
                break;
            case WALKING_FAST:
                repType = getString(R.string.voice_tp_intensity_walking_fast);
                break;
            case WARM_UP:
                repType = getString(R.string.voice_tp_intensity_warm_up);
                break;
        }
        return repType;
    }

     /**
      * Builds the periodic training-plan status from the enabled options. The parts are remaining
      * repetition time, split pace, heart rate, total duration, total distance and repetition
      * distance. A race always includes the total distance and never the remaining time.
      */
     private String getTrainingPlanCoachingText(MyVoiceInstance data) {
        StringBuilder tts = new StringBuilder();
        // The remaining time is the repetition end minus the elapsed time. Example: end 900 s and
        // elapsed 780 s gives 2 minutes.
        if (!data.isSessionDone && !data.isRace() && data.getCoachingSettings().isGoalTrainingPlanEnableRemainingDuration()) {
            tts.append(getString(R.string.voiceIntervalDurationRemaining, getDurationText(data.getCurrentRepetitionEndTime() - data.getTotalTimeoutSec())));
            tts.append(" ");
        }
        if(data.getCoachingSettings().isGoalTrainingPlanEnableSplitPace()) {
            // Using the repetition's start time and distance as the baseline gives the pace for
            // the current repetition, not for the whole session.
            tts.append(getSplitText(data.getTotalTimeoutSec(), data.getTotalDistanceMeters(), data.getCurrentRepetitionStartTime(), data.getCurrentRepetitionDistance()));
            tts.append(" ");
        }
        if (data.getCoachingSettings().isGoalTrainingPlanEnableHeartRate()) {
            tts.append(getCurrentHeartRateText(data.getIntHeartRate()));
            tts.append(" ");
        }
        if (data.getCoachingSettings().isGoalTrainingPlanEnableTotalDuration()) {
            tts.append(getTotalDurationText(data.totalTimeoutSec));
            tts.append(" ");
        }
        // In a race the distance is always reported, even when the total-distance option is off.
        if (data.getCoachingSettings().isGoalTrainingPlanEnableTotalDistance() || data.isRace()) {
            tts.append(getDistanceText(data.getTotalDistanceMeters()));
            tts.append(" ");
        }
        if(data.getCoachingSettings().isGoalTrainingPlanEnableIntervalDistance()) {
            // The distance covered in this repetition is the total minus the distance recorded
            // when the repetition was set up.
            tts.append(getDistanceTextInterval(data.getTotalDistanceMeters() - data.getCurrentRepetitionDistance()));
        }
        return tts.toString();
    }

    /**
     * Built once, on the first use. The five compliments are shuffled once, and their order then
     * stays fixed for the life of this singleton.
     */
    private void initComplementsQueue()
    {
        if (complementsQueue == null)
        {
            Integer[] allComps = new Integer[]{
                    R.string.voiceComplementGeneric1,
                    R.string.voiceComplementGeneric2,
                    R.string.voiceComplementGeneric3,
                    R.string.voiceComplementGeneric4,
                    R.string.voiceComplementGeneric5
            };

            LinkedList<Integer> compsList = new LinkedList<Integer>(Arrays.asList(allComps));
            // The shuffle uses the default random source of Collections.shuffle, so the spoken
            // order varies between app runs.
            Collections.shuffle(compsList);

            complementsQueue = compsList;
        }
    }

    /**
     * Rotates the queue: the head is taken and added back at the tail, so with five entries each
     * compliment comes back every fifth call.
     */
    private String getNextComplement()
    {
        initComplementsQueue();
        // The queue is never empty here, because the polled entry is added straight back.
        Integer nextRes = complementsQueue.poll();
        complementsQueue.add(nextRes);

        return getString(nextRes);
    }

    /**
     * Mutable progress of one training-plan session, owned by this manager. It is created in
     * MyFetchSessionCallback and written by doTrainingPlan and setUpCurrentRepetition. All times
     * are absolute elapsed seconds and distances are in meters.
     */
    private class TrainingPlanAudioCoachSettings
    {
        /**
         * Index into the first exercise's repetitions. -1 means no repetition has been set up yet.
         */
        private int currentRepetition;
        /**
         * Counts the interval-type repetitions reached so far. It is spoken as N in "interval N of
         * M".
         */
        private int currentInterval;
        private int currentRepetitionStartTime;
        private int currentRepetitionStartDistance;
        /**
         * Cumulative plan time at which the current repetition ends. doTrainingPlan compares the
         * elapsed time with it to detect a repetition change.
         */
        private int currentRepetitionEndTime;
        /**
         * Set once the completion announcement has been made. The race branch checks it so that
         * completion is announced only once.
         */
        private boolean isSessionDone;
        /**
         * Absolute second for the halfway cue, or -1 when the length and intensity class gets no
         * halfway cue.
         */
        private int halfwayMark;
        private int thirtySecMark;
        /**
         * Ascending absolute seconds for periodic status reports. doTrainingPlan removes entries
         * from the front as they are announced.
         */
        private List<Integer> marks;
        /**
         * Number of interval repetitions in the session. It is fixed when the session is fetched
         * and spoken as M.
         */
        private int totalIntervals;
        public boolean isHalfwayDone;

        /**
         * Starts before the first repetition, with zero times. The first tick at 0 s then finds
         * the end time 0 already reached and sets up repetition 0.
         */
        TrainingPlanAudioCoachSettings(int intervals)
        {
            currentRepetition = -1;
            currentInterval = 0;
            currentRepetitionStartTime = 0;
            currentRepetitionEndTime = 0;
            currentRepetitionStartDistance = 0;
            isSessionDone = false;
            this.totalIntervals = intervals;
        }
    }

    /**
     * One row of the frequency table: a value for each repetition length class, stored in the
     * order very short, short, medium, long.
     */
    private static class MyAudioFeedbackFrequencyRepetitionLength
    {
        /**
         * Indexed by RepetitionLength ordinal. A value of 0 means no periodic marks. A value of -1
         * makes setUpCurrentRepetition use the configured training-plan frequency instead.
         */
        int intervalLengths[];

        MyAudioFeedbackFrequencyRepetitionLength(int veryShortRep, int shortRep,
                                                 int midRep, int longRep)
        {
            intervalLengths = new int[4];//repetition lengths
            intervalLengths[0] = veryShortRep;
            intervalLengths[1] = shortRep;
            intervalLengths[2] = midRep;
            intervalLengths[3] = longRep;
        }
    }

    /**
     * Static lookup table of mark frequencies by intensity and length class, plus the rules for
     * the halfway and 30-second cues.
     */
    private static class MyAudioFeedbackFrequencyMatrix
    {
        /**
         * Indexed by TrainingPlanRepetitionIntensity ordinal, so the order of the entries below
         * must follow that enum's declaration order.
         */
        static MyAudioFeedbackFrequencyRepetitionLength[] intensities;
        static
        {
            // Lighter intensities get no periodic marks for very short, short and medium
            // repetitions. Long repetitions get -1, which means the configured frequency is used.
            MyAudioFeedbackFrequencyRepetitionLength walking = new MyAudioFeedbackFrequencyRepetitionLength(0, 0, 0, -1);
            MyAudioFeedbackFrequencyRepetitionLength walkingFast = new MyAudioFeedbackFrequencyRepetitionLength(0, 0, 0, -1);
            MyAudioFeedbackFrequencyRepetitionLength jogging = new MyAudioFeedbackFrequencyRepetitionLength(0, 0, 0, -1);
            MyAudioFeedbackFrequencyRepetitionLength easy = new MyAudioFeedbackFrequencyRepetitionLength(0, 0, 0, -1);
            MyAudioFeedbackFrequencyRepetitionLength moderate = new MyAudioFeedbackFrequencyRepetitionLength(0, 0, 0, -1);
            // Harder intensities also get a 60-second status mark in medium repetitions.
            MyAudioFeedbackFrequencyRepetitionLength tempo = new MyAudioFeedbackFrequencyRepetitionLength(0, 0, 60, -1);
            MyAudioFeedbackFrequencyRepetitionLength fast = new MyAudioFeedbackFrequencyRepetitionLength(0, 0, 60, -1);
            MyAudioFeedbackFrequencyRepetitionLength veryFast = new MyAudioFeedbackFrequencyRepetitionLength(0, 0, 60, -1);
            MyAudioFeedbackFrequencyRepetitionLength maximum = new MyAudioFeedbackFrequencyRepetitionLength(0, 0, 60, -1);
            MyAudioFeedbackFrequencyRepetitionLength recovery = new MyAudioFeedbackFrequencyRepetitionLength(0, 0, 0, -1);
            MyAudioFeedbackFrequencyRepetitionLength warmUp = new MyAudioFeedbackFrequencyRepetitionLength(0, 0, 0, -1);
            MyAudioFeedbackFrequencyRepetitionLength cooldDown = new MyAudioFeedbackFrequencyRepetitionLength(0, 0, 0, -1);

            // Twelve rows, one for each intensity handled in getIntensityText.
            intensities = new MyAudioFeedbackFrequencyRepetitionLength[12];
            intensities[0] = walking;
            intensities[1] = walkingFast;
            intensities[2] = jogging;
            intensities[3] = easy;
            intensities[4] = moderate;
            intensities[5] = tempo;
            intensities[6] = fast;
            intensities[7] = veryFast;
            intensities[8] = maximum;
            intensities[9] = recovery;
            intensities[10] = warmUp;
            intensities[11] = cooldDown;
        }

        /**
         * Example: TEMPO with MEDIUM reads row 5, slot 2, which gives 60 seconds.
         */
        public static int getFrequency(TrainingPlanRepetitionIntensity type, RepetitionLength repetitionLength)
        {
            return intensities[type.ordinal()].intervalLengths[repetitionLength.ordinal()];
        }

        /**
         * Races never get the halfway cue. Tempo and faster intensities get it in short and medium
         * repetitions. In long repetitions every intensity gets it except recovery, warmup and
         * cooldown. Very short repetitions never get it.
         */
        public static boolean shouldGiveHalfwayCoach(TrainingPlanRepetitionIntensity repType,
                                                     RepetitionLength repetitionLength, TrainingPlanExerciseType exerciseType)
        {
            boolean shouldGive = false;
            if(exerciseType != TrainingPlanExerciseType.RACE)
            {
                switch (repetitionLength) {
                    case SHORT:
                        switch (repType) {
                            case TEMPO:
                            case FAST:
                            case VERY_FAST:
                            case MAXIMUM:
                                shouldGive = true;
                                break;
                            default:
                                shouldGive = false;
                                break;
                        }
                        break;
                    case MEDIUM:
                        switch (repType) {
                            case TEMPO:
                            case FAST:
                            case VERY_FAST:
                            case MAXIMUM:
                                shouldGive = true;
                                break;
                            default:
                                shouldGive = false;
                                break;
                        }
                        break;
                    case LONG:
                        switch (repType) {
                            case RECOVERY:
                            case WARM_UP:
                            case COOL_DOWN:
                                shouldGive = false;
                                break;
                            default:
                                shouldGive = true;
                                break;
                        }
                        break;
                    default:
                        shouldGive = false;
                        break;
                }
            }
            return shouldGive;
        }

        /**
         * Only recovery and warmup repetitions get the 30-second countdown, and only when they are
         * not very short. setUpCurrentRepetition also requires a duration of more than 30 seconds.
         */
        public static boolean shouldGive30SecCountDown(TrainingPlanRepetitionIntensity repType,
                RepetitionLength repetitionLength) {
            return (repType == TrainingPlanRepetitionIntensity.RECOVERY ||
                    repType == TrainingPlanRepetitionIntensity.WARM_UP) &&
                    (repetitionLength != RepetitionLength.VERY_SHORT);
        }

        /**
         * Returns the first class whose inclusive range contains the duration. A fractional
         * duration that falls between two ranges, for example 59.5, matches none, and null is
         * returned.
         */
        public static RepetitionLength getRepetitionLength(Double duration) {
            for (RepetitionLength tempRepetitionLength: RepetitionLength.values()) {
                if (duration >= tempRepetitionLength.getMinLength() && duration <= tempRepetitionLength.getMaxLength()) {
                    return tempRepetitionLength;
                }
            }
            return null;
        }
    }

    /**
     * Length classes in seconds, with inclusive bounds. The declaration order matters because the
     * frequency table is indexed by ordinal.
     */
    protected enum RepetitionLength {
        /**
         * Ranges: 0-59 very short, 60-119 short, 120-360 medium, 361 and above long.
         */
        VERY_SHORT(0, 59),
        SHORT(60, 119),
        MEDIUM(120, 360),
        LONG(361, Integer.MAX_VALUE);

        private int minLength;
        private int maxLength;

        RepetitionLength(int minLength, int maxLength) {
            this.minLength = minLength;
            this.maxLength = maxLength;
        }

        public int getMinLength() {
            return minLength;
        }

        public int getMaxLength() {
            return maxLength;
        }

    }

    /**
     * Splits a number of seconds into hours, minutes and seconds, and picks a resource with the
     * right singular or plural wording for each part that is not zero. Example: 3725 s gives hr 1,
     * min 2, sec 5, which selects voiceDurationHourMinutesSeconds.
     */
    protected String getDurationText(int totalDurationSec)
    {
        // The minutes are taken modulo 60, so only the hours grow without limit. 7260 s gives hr
        // 2, min 1, sec 0.
        int sec = totalDurationSec % 60;
        int min = (totalDurationSec / 60) % 60;
        int hr = (totalDurationSec / (60 * 60));

        int resId = 0;

        // Zero seconds in total uses the plural seconds resource, the same wording as for many
        // seconds.
        if (hr == 0)
        {
            if (min == 0)
            {
                if (sec == 0)
                {
                    resId = R.string.voiceDurationSeconds;
                }
                else if (sec == 1)
                {
                    resId = R.string.voiceDurationSecond;
                }
                else
                {
                    resId = R.string.voiceDurationSeconds;
                }
            }
            else if (min == 1)
            {
                if (sec == 0)
                {
                    resId = R.string.voiceDurationMinute;
                }
                else if (sec == 1)
                {
                    resId = R.string.voiceDurationMinuteSecond;
                }
                else
                {
                    resId = R.string.voiceDurationMinuteSeconds;
                }
            }
            else
            {
                if (sec == 0)
                {
                    resId = R.string.voiceDurationMinutes;
                }
                else if (sec == 1)
                {
                    resId = R.string.voiceDurationMinutesSecond;
                }
                else
                {
                    resId = R.string.voiceDurationMinutesSeconds;
                }
            }
        }
        else if (hr == 1)
        {
            if (min == 0)
            {
                if (sec == 0)
                {
                    resId = R.string.voiceDurationHour;
                }
                else if (sec == 1)
                {
                    resId = R.string.voiceDurationHourSecond;
                }
                else
                {
                    resId = R.string.voiceDurationHourSeconds;
                }
            }
            else if (min == 1)
            {
                if (sec == 0)
                {
                    resId = R.string.voiceDurationHourMinute;
                }
                else if (sec == 1)
                {
                    resId = R.string.voiceDurationHourMinuteSecond;
                }
                else
                {
                    resId = R.string.voiceDurationHourMinuteSeconds;
                }
            }
            else
            {
                if (sec == 0)
                {
                    resId = R.string.voiceDurationHourMinutes;
                }
                else if (sec == 1)
                {
                    resId = R.string.voiceDurationHourMinutesSecond;
                }
                else
                {
                    resId = R.string.voiceDurationHourMinutesSeconds;
                }
            }
        }
        else if (hr > 1)
        {
            if (min == 0)
            {
                if (sec == 0)
                {
                    resId = R.string.voiceDurationHours;
                }
                else if (sec == 1)
                {
                    resId = R.string.voiceDurationHoursSecond;
                }
                else
                {
                    resId = R.string.voiceDurationHoursSeconds;
                }
            }
            else if (min == 1)
            {
                if (sec == 0)
                {
                    resId = R.string.voiceDurationHoursMinute;
                }
                else if (sec == 1)
                {
                    resId = R.string.voiceDurationHoursMinuteSecond;
                }
                else
                {
                    resId = R.string.voiceDurationHoursMinuteSeconds;
                }
            }
            else
            {
                if (sec == 0)
                {
                    resId = R.string.voiceDurationHoursMinutes;
                }
                else if (sec == 1)
                {
                    resId = R.string.voiceDurationHoursMinutesSecond;
                }
                else
                {
                    resId = R.string.voiceDurationHoursMinutesSeconds;
                }
            }
        }

        // hr, min and sec are passed in that order to whichever resource was chosen, so every
        // duration resource is given the same arguments.
        return getString(resId, hr, min, sec);
    }

    /**
     * Wraps the duration wording in the total-duration label.
     */
    protected String getTotalDurationText(int totalDurationSec)
    {
        String totalDur = getDurationText(totalDurationSec);

        return getString(R.string.voiceDurationLabel, totalDur);
    }

    /**
     * Same quarter-fraction wording as getDistanceText, but with the interval labels. It is used
     * for distance covered within the current training-plan repetition.
     */
    protected String getDistanceTextInterval(int totalDistanceMeters) {
        boolean imperial = useImperialDistance();
        double distance = (imperial ? Utils.metersToMiles(totalDistanceMeters) : Utils.metersToKilometers(totalDistanceMeters));

        String totalDistanceText = "";

        // The distance is rounded to hundredths of the display unit. Example: 2.5 units gives 250,
        // which is whole 2 and fraction 50, and uses the "X and a half" wording.
        int totalDistanceInt = (int) Math.round(distance * 100.0);
        int distanceIntFraction = totalDistanceInt % 100;
        int distanceIntWhole = totalDistanceInt / 100;

        String intValueText = Integer.toString(distanceIntWhole);

        int resId = 0;
        String distText;

        // A distance that rounds to 0.00 units uses the interval "no distance" phrase.
        if (distanceIntWhole == 0 && distanceIntFraction == 0) {
            return getString(R.string.voiceIntervalDistanceLabelNone);
        } else {
            if (distanceIntFraction == 0) {
                if (distanceIntWhole == 1) {
                    resId = imperial ? R.string.voiceDistanceMile : R.string.voiceDistanceKilometer;
                } else {
                    resId = imperial ? R.string.voiceDistanceMiles : R.string.voiceDistanceKilometers;
                }
                distText = getString(resId, intValueText);
            } else if (distanceIntFraction == 25) {
                if (distanceIntWhole == 0) {
                    resId = imperial ? R.string.voiceDistanceQuarterMile : R.string.voiceDistanceQuarterKilometer;
                } else {
                    resId = imperial ? R.string.voiceDistanceXQuarterMile : R.string.voiceDistanceXQuarterKilometer;
                }
                distText = getString(resId, intValueText);
            } else if (distanceIntFraction == 50) {
                if (distanceIntWhole == 0) {
                    resId = imperial ? R.string.voiceDistanceHalfMile : R.string.voiceDistanceHalfKilometer;
                } else {
                    resId = imperial ? R.string.voiceDistanceXHalfMile : R.string.voiceDistanceXHalfKilometer;
                }
                distText = getString(resId, intValueText);
            } else if (distanceIntFraction == 75) {
                if (distanceIntWhole == 0) {
                    resId = imperial ? R.string.voiceDistanceThreeQuartersMile : R.string.voiceDistanceThreeQuartersKilometer;
                } else {
                    resId = imperial ? R.string.voiceDistanceXThreeQuartersMile : R.string.voiceDistanceXThreeQuartersKilometer;
                }
                distText = getString(resId, intValueText);
            } else {
                // whole and fraction
                DecimalFormat format = new DecimalFormat("#.##");
                // Fractions other than quarters are spoken as a decimal with at most two places.
                // Example: 1.10 is spoken as "1.1".
                String value = format.format(distance);
                resId = imperial ? R.string.voiceDistanceMiles : R.string.voiceDistanceKilometers;
                distText = getString(resId, value);
            }
            totalDistanceText = getString(R.string.voiceIntervalTotalDistance, distText);
        }
        return totalDistanceText;
    }

    /**
     * Speaks a total distance in miles or kilometers. Whole numbers and quarter, half and
     * three-quarter fractions get their own wording, and other values are read as decimals.
     */
    protected String getDistanceText(int totalDistanceMeters)
    {
        boolean imperial = useImperialDistance();

        double distance = (imperial) ? Utils.metersToMiles(totalDistanceMeters) : Utils.metersToKilometers(totalDistanceMeters);

        String totalDistanceText = "";

        // Rounding happens before the split. Example: 0.996 units becomes 100, which is whole 1
        // and fraction 0, and is spoken as exactly one unit.
        int distanceInt = (int)Math.round(distance * 100.0d);
        int distanceIntFraction = distanceInt % 100;
        int distanceIntWhole = distanceInt / 100;

        String intValueText = Integer.toString(distanceIntWhole);

        int resId = 0;
        String distText;

        // Anything that rounds to zero hundredths uses the no-distance label. This is also the
        // result at the start of a workout.
        if (distanceIntWhole == 0 && distanceIntFraction == 0)
        {
            totalDistanceText = getString(R.string.voiceDistanceLabelNone);
        }
        else
        {
            // Only a fraction of exactly 0 uses the whole-number wording. Singular is used for
            // exactly 1, plural otherwise, including 0 with a fraction.
            if (distanceIntFraction == 0)
            {
                if (distanceIntWhole == 1)
                {
                    resId = (imperial) ? R.string.voiceDistanceMile : R.string.voiceDistanceKilometer;
                }
                else
                {
                    resId = (imperial) ? R.string.voiceDistanceMiles : R.string.voiceDistanceKilometers;
                }

                distText = getString(resId, intValueText);
            }
            else if (distanceIntFraction == 25)
            {
                if (distanceIntWhole == 0)
                {
                    resId = (imperial) ? R.string.voiceDistanceQuarterMile : R.string.voiceDistanceQuarterKilometer;
                }
                else
                {
                    resId = (imperial) ? R.string.voiceDistanceXQuarterMile : R.string.voiceDistanceXQuarterKilometer;
                }

                distText = getString(resId, intValueText);
            }
            else if (distanceIntFraction == 50)
            {
                if (distanceIntWhole == 0)
                {
                    resId = (imperial) ? R.string.voiceDistanceHalfMile : R.string.voiceDistanceHalfKilometer;
                }
                else
                {
                    resId = (imperial) ? R.string.voiceDistanceXHalfMile : R.string.voiceDistanceXHalfKilometer;
                }

                distText = getString(resId, intValueText);
            }
            else if (distanceIntFraction == 75)
            {
                if (distanceIntWhole == 0)
                {
                    resId = (imperial) ? R.string.voiceDistanceThreeQuartersMile : R.string.voiceDistanceThreeQuartersKilometer;
                }
                else
                {
                    resId = (imperial) ? R.string.voiceDistanceXThreeQuartersMile : R.string.voiceDistanceXThreeQuartersKilometer;
                }

                distText = getString(resId, intValueText);
            }
            else
            {
                // whole and fraction
                DecimalFormat format = new DecimalFormat("#.##");
                // The decimal is formatted from the unrounded distance with "#.##", so trailing
                // zeros are dropped.
                String value = format.format(distance);

                resId = (imperial) ? R.string.voiceDistanceMiles : R.string.voiceDistanceKilometers;

                distText = getString(resId, value);
            }

            totalDistanceText = getString(R.string.voiceDistanceLabel, distText);
        }

        return totalDistanceText;
    }

    /**
     * Speaks the speed or pace over the stretch since the given earlier point. It is used for
     * feedback splits, with the last feedback point, and for training-plan status, with the
     * repetition start.
     */
    protected String getSplitText(int totalTimeoutSec, int totalDistanceMeters, int lastUpdateDurationSec, int lastUpdateDistanceMeters)
    {
        // The speed is the distance difference divided by the time difference. It is 0 when no
        // time has passed.
        double speedMetersPerSecond = calculateSpeedMetersPerSecond(totalTimeoutSec, totalDistanceMeters, lastUpdateDurationSec, lastUpdateDistanceMeters);
        String splitText;

        ActivityType activity = activityTypeManagerHelper.getSelectedRecordActivityType();
        // Bike activities, or the speedOverride flag in UserInfo, switch the wording from pace to
        // speed. The average and current text builders follow the same rule.
        if (activityTypeManagerHelper.isBike(activity) ||
                UserInfo.getUserInfoDataBoolean("speedOverride"))
        {
            // speed
            splitText = getString(R.string.voiceSplitSpeedLabel, getSpeedText(speedMetersPerSecond));
        }
        else
        {
            // pace
            double paceSecondsPerMeter = Utils.metersPerSecondToSecondsPerMeter(speedMetersPerSecond);
            splitText = getString(R.string.voiceSplitPaceLabel, getPaceText(paceSecondsPerMeter));
        }

        return splitText;
    }

    /**
     * Speaks a planned target pace per mile or kilometer worked out from a distance and a
     * duration. A distance of zero or less returns an empty string so that nothing is divided by
     * zero.
     */
    private String getPaceTextFromDistanceAndDuration(double distanceMeters, int durationSec, boolean imperial) {
        if(distanceMeters <= 0)
        {
            return "";
        }
        // The pace is seconds per display unit, rounded to whole seconds. Example: 1.0 unit
        // covered in 330 s gives 5 minutes 30 seconds.
        int paceSec = (int)Math.round(durationSec / (imperial ? Utils.metersToMiles(distanceMeters) : Utils.metersToKM(distanceMeters)));
        int sec = (paceSec) % 60;
        int min = paceSec / 60;

        int resId = 0;
        String paceText = "";
        if (min == 1)
        {
            if (sec == 0)
            {
                resId = (imperial) ? R.string.voicePaceMinuteMiles : R.string.voicePaceMinuteKilometers;
                paceText = getString(resId, min, sec);
            }
            else if (sec == 1)
            {
                resId = (imperial) ? R.string.voicePaceMinuteSecondMiles : R.string.voicePaceMinuteSecondKilometers;
                paceText = getString(resId, min, sec);
            }
            else
            {
                resId = (imperial) ? R.string.voicePaceMinuteSecondsMiles : R.string.voicePaceMinuteSecondsKilometers;
                paceText = getString(resId, min, sec);
            }
        }
        else
        {
            if (sec == 0)
            {
                resId = (imperial) ? R.string.voicePaceMinutesMiles : R.string.voicePaceMinutesKilometers;
                paceText = getString(resId, min, sec);
            }
            else if (sec == 1)
            {
                resId = (imperial) ? R.string.voicePaceMinutesSecondMiles : R.string.voicePaceMinutesSecondKilometers;
                paceText = getString(resId, min, sec);
            }
            else
            {
                resId = (imperial) ? R.string.voicePaceMinutesSecondsMiles : R.string.voicePaceMinutesSecondsKilometers;
                paceText = getString(resId, min, sec);
            }
        }
        return paceText;
    }

    /**
     * Chooses speed or pace wording for the average, using the same bike and speedOverride rule as
     * getSplitText.
     */
    protected String getAvgPaceSpeedText(double avgSpeed, double avgPace)
    {
        String avgText;
        ActivityType activity = activityTypeManagerHelper.getSelectedRecordActivityType();
        if (activityTypeManagerHelper.isBike(activity) ||
                UserInfo.getUserInfoDataBoolean("speedOverride"))
        {
            avgText = getString(R.string.voiceSpeedAverageLabel, getSpeedText(avgSpeed));

        }
        else
        {
            avgText = getString(R.string.voicePaceAverageLabel, getPaceText(avgPace));
        }

        return avgText;
    }

    /**
     * Chooses speed or pace wording for the current value, using the same bike and speedOverride
     * rule as getSplitText.
     */
    protected String getCurrPaceSpeedText(double currSpeed, double currPace)
    {
        String currText;
        ActivityType activity = activityTypeManagerHelper.getSelectedRecordActivityType();
        if (activityTypeManagerHelper.isBike(activity) ||
                UserInfo.getUserInfoDataBoolean("speedOverride"))
        {
            currText = getString(R.string.voiceSpeedCurrentLabel, getSpeedText(currSpeed));

        }
        else
        {
            currText = getString(R.string.voicePaceCurrentLabel, getPaceText(currPace));
        }

        return currText;
    }

    protected String getCaloriesText(int calories)
    {
        return getString(R.string.voiceCalories, calories);
    }

    /**
     * Speaks the heart rate stored as a string in UserInfo. A null or non-numeric string cannot be
     * parsed and is reported as 0.
     */
    protected String getCurrentHeartRateText(String curHeartRateString)
    {
        int curHeartRateNumber = 0;
        try
        {
            // Integer.parseInt also throws NumberFormatException for null, so the catch below
            // handles a missing value too.
            curHeartRateNumber = Integer.parseInt(curHeartRateString);
        }
        catch (NumberFormatException e)
        {
            // unparsable heart rate is reported as 0
        }
        return getString(R.string.voiceCurrentHeartRate, curHeartRateNumber);
    }

    /**
     * Speaks the clock time of the given epoch milliseconds in the device's default time zone,
     * following the device's 12-hour or 24-hour setting. A time exactly on the hour uses the
     * hour-only phrase.
     */
    protected String getTimeOfDayText(long now)
    {
        GregorianCalendar cal = new GregorianCalendar();
        cal.setTime(new Date(now));
        int hourOfClock;
        // DateFormat.is24HourFormat reads the user's system clock preference from the application
        // context.
        if (DateFormat.is24HourFormat(context))
        {
            hourOfClock = cal.get(Calendar.HOUR_OF_DAY);
        }
        else
        {
            hourOfClock = cal.get(Calendar.HOUR);
            // In 12-hour mode Calendar.HOUR gives 0 at noon and at midnight, so it is changed to
            // 12 to match a spoken clock.
            if(hourOfClock == 0)
                hourOfClock = 12;
        }

        int minuteOfClock = cal.get(Calendar.MINUTE);
        String timeOfDayText;
        if (minuteOfClock == 0)
        {
            timeOfDayText = getString(R.string.voiceClockHourNoMinute, hourOfClock, minuteOfClock);
        }
        else
        {
            timeOfDayText = getString(R.string.voiceClockHourAndMinute, hourOfClock, minuteOfClock);
        }

        return timeOfDayText;
    }

    /**
     * Speaks a speed in mph or km/h. It first turns meters per second into a pace and then into
     * the display speed, and reports no speed when the result is below 1.0.
     */
    protected String getSpeedText(double speedMetersPerSecond)
    {
        boolean imperial = useImperialDistance();

        String speedText;
        double avgSpeedLocal;
        // The conversion goes through pace because the Utils helpers used here take seconds per
        // meter.
        double pace = Utils.metersPerSecondToSecondsPerMeter(speedMetersPerSecond);

        if (imperial)
        {
            avgSpeedLocal = Utils.secondsPerMeterToMilesPerHour(pace);
        }
        else
        {
            avgSpeedLocal = Utils.secondsPerMeterToKilometersPerHour(pace);
        }


        // Speeds below 1 mph or 1 km/h are treated as standing still and use the no-speed phrase.
        if (avgSpeedLocal < 1.0)
        {
            speedText = getString(R.string.voiceSpeedNone);
        }
        else
        {
            if (imperial)
            {
                speedText = getString(R.string.voiceSpeedMiles, avgSpeedLocal);
            }
            else
            {
                speedText = getString(R.string.voiceSpeedKilometers, avgSpeedLocal);
            }
        }

        return speedText;
    }


    /**
     * Speaks a pace as minutes and seconds per mile or kilometer. Paces outside 0.1 to 60 minutes
     * per unit, for example when nearly stationary, use the no-pace phrase.
     */
    protected String getPaceText(double paceSecondsPerMeter)
    {
        boolean imperial = useImperialDistance();

        String paceText;
        double avgPaceLocal;
        if (imperial)
        {
            avgPaceLocal = Utils.secondsPerMeterToMinutesPerMile(paceSecondsPerMeter);
        }
        else
        {
            avgPaceLocal = Utils.secondsPerMeterToMinutesPerKilometer(paceSecondsPerMeter);
        }

        // The upper limit of 60 minutes keeps very slow or stopped movement from being read out as
        // a long pace.
        if (avgPaceLocal < 0.1 || avgPaceLocal > 60.0)
        {
            paceText = getString(R.string.voicePaceNone);
        }
        else
        {
            // The seconds are truncated, not rounded. Example: 5.99 minutes gives min 5 and sec
            // 59.
            int sec = ((int)(avgPaceLocal * 60.0) % 60);
            int min = ((int)avgPaceLocal);

            int resId = 0;
            if (min == 1)
            {
                if (sec == 0)
                {
                    resId = (imperial) ? R.string.voicePaceMinuteMiles : R.string.voicePaceMinuteKilometers;
                    paceText = getString(resId, min, sec);
                }
                else if (sec == 1)
                {
                    resId = (imperial) ? R.string.voicePaceMinuteSecondMiles : R.string.voicePaceMinuteSecondKilometers;
                    paceText = getString(resId, min, sec);
                }
                else
                {
                    resId = (imperial) ? R.string.voicePaceMinuteSecondsMiles : R.string.voicePaceMinuteSecondsKilometers;
                    paceText = getString(resId, min, sec);
                }
            }
            else
            {
                if (sec == 0)
                {
                    resId = (imperial) ? R.string.voicePaceMinutesMiles : R.string.voicePaceMinutesKilometers;
                    paceText = getString(resId, min, sec);
                }
                else if (sec == 1)
                {
                    resId = (imperial) ? R.string.voicePaceMinutesSecondMiles : R.string.voicePaceMinutesSecondKilometers;
                    paceText = getString(resId, min, sec);
                }
                else
                {
                    resId = (imperial) ? R.string.voicePaceMinutesSecondsMiles : R.string.voicePaceMinutesSecondsKilometers;
                    paceText = getString(resId, min, sec);
                }
            }
        }

        return paceText;
    }

    /**
     * Words the interval number set by configCoaching: 0 is warmup, 1 + 2*reps is cooldown, even
     * numbers are off phases and odd numbers are on phases. Each is spoken with the configured
     * length of that phase.
     */
    protected String getCoachingIntervalText(int curInterval, int intervalReps, int warmupSec, int cooldownSec, int intervalOnSec, int intervalOffSec)
    {
        String bodyText;

        // Example: 3 repetitions give a cooldown interval of 7, the same value configCoaching
        // assigns after the last off phase.
        int cooldownInterval = 1 + intervalReps * 2;

        MmfLogger.debug("INTERVAL VARS = curInterval="+curInterval+" cooldownInterval="+cooldownInterval);

        // The warmup check comes first, and cooldown is checked before the parity test, because 7
        // is odd and would otherwise be read as an on phase.
        if (curInterval == 0)
        {
            bodyText = getString(R.string.voiceIntervalWarmup, getDurationText(warmupSec));
        }
        else if (curInterval == cooldownInterval)
        {
            bodyText = getString(R.string.voiceIntervalCooldown, getDurationText(cooldownSec));
        }
        else if (curInterval % 2 == 0)
        {
            bodyText = getString(R.string.voiceIntervalOff, getDurationText(intervalOffSec));
        }
        else
        {
            bodyText = getString(R.string.voiceIntervalOn, getDurationText(intervalOnSec));
        }

        return bodyText;
    }

    /**
     * Speaks the elapsed time followed by the percentage of the duration goal reached, rounded to
     * a whole percent.
     */
    protected String getCoachingDurationText(int goalDurationSec, int totalTimeoutSec)
    {
        // Example: 600 s of a 1800 s goal is 33.33%, which rounds to 33 and uses the one-third
        // wording.
        int percentGoal = (int)Math.round((float)totalTimeoutSec / (float)goalDurationSec * 100.0);
        return getDurationText(totalTimeoutSec) + " " + getGoalCompletedText(percentGoal);
    }

    /**
     * Speaks the distance and its percentage of the goal. The int distance is divided by the float
     * goal, so the fraction is kept before rounding.
     */
    protected String getCoachingDistanceText(float goalDistanceMeters, int totalDistanceMeters)
    {
        int percentGoal = (int)Math.round(totalDistanceMeters / goalDistanceMeters * 100.0);

        return getDistanceText(totalDistanceMeters) + " " + getGoalCompletedText(percentGoal);
    }

    /**
     * Common fractions get their own wording; any other percentage, including values above 100,
     * uses the generic percent phrase.
     */
    protected String getGoalCompletedText(int percentGoal)
    {
        String compText;
        // The matches are exact, so a goal reached at 49.6% rounds to 50 and counts as half, while
        // 52% uses the generic phrase.
        switch (percentGoal)
        {
            case 10:
                compText = getString(R.string.voiceCompleteOneTenth, percentGoal);
                break;
            case 20:
                compText = getString(R.string.voiceCompleteOneFifth, percentGoal);
                break;
            case 25:
                compText = getString(R.string.voiceCompleteOneQuarter, percentGoal);
                break;
            case 30:
                compText = getString(R.string.voiceCompleteThreeTenth, percentGoal);
                break;
            case 33:
                compText = getString(R.string.voiceCompleteOneThird, percentGoal);
                break;
            case 40:
                compText = getString(R.string.voiceCompleteTwoFifth, percentGoal);
                break;
            case 50:
                compText = getString(R.string.voiceCompleteHalf, percentGoal);
                break;
            case 60:
                compText = getString(R.string.voiceCompleteThreeFifth, percentGoal);
                break;
            case 67:
                compText = getString(R.string.voiceCompleteTwoThird, percentGoal);
                break;
            case 70:
                compText = getString(R.string.voiceCompleteSevenTenth, percentGoal);
                break;
            case 75:
                compText = getString(R.string.voiceCompleteThreeQuarter, percentGoal);
                break;
            case 80:
                compText = getString(R.string.voiceCompleteFourFifth, percentGoal);
                break;
            case 90:
                compText = getString(R.string.voiceCompleteNineTenth, percentGoal);
                break;
            case 100:
                compText = getString(R.string.voiceCompleteFinal, percentGoal);
                break;
            default:
                compText = getString(R.string.voiceCompletePercent, percentGoal);
                break;
        }

        return compText;
    }

    /**
     * Compares the pace since the last coaching announcement with the goal, using a 5% band. Pace
     * is seconds per meter, so a higher value means slower.
     */
    protected String getCoachingPaceText(double goalPaceSecondsPerMeter, int totalTimeoutSec, int totalDistanceMeters, int lastCoachingDurationSec, int lastCoachingDistanceMeters)
    {
        String paceText;

        // The baseline is the last coaching point captured before configCoaching updated it, so
        // the pace covers the latest coaching period only.
        double speedMetersPerSecond = calculateSpeedMetersPerSecond(totalTimeoutSec, totalDistanceMeters, lastCoachingDurationSec, lastCoachingDistanceMeters);
        double paceSecondsPerMeter = Utils.metersPerSecondToSecondsPerMeter(speedMetersPerSecond);
        // Example: a goal of 0.300 s/m gives a band of 0.285 to 0.315. 0.320 is too slow and 0.280
        // is too fast.
        double boundaryHigh = goalPaceSecondsPerMeter * 1.05;
        double boundaryLow = goalPaceSecondsPerMeter * 0.95;

        if (paceSecondsPerMeter > boundaryHigh)
        {
            // hurry up!
            paceText = getString(R.string.voiceCoachPaceHigh,
                    getPaceText(paceSecondsPerMeter));
        }
        else if (paceSecondsPerMeter < boundaryLow)
        {
            // slow down!
            paceText = getString(R.string.voiceCoachPaceLow,
                    getPaceText(paceSecondsPerMeter));
        }
        else
        {
            // maintain your pace!
            paceText = getString(R.string.voiceCoachPaceMaintain,
                    getPaceText(paceSecondsPerMeter));
        }

        return paceText;
    }

    /**
     * Compares the speed since the last coaching announcement with the goal speed, using the same
     * 5% band. Here a higher value means faster, so the comparisons run the other way from pace.
     */
    protected String getCoachingSpeedText(double goalSpeedMetersPerSecond, int totalTimeoutSec, int totalDistanceMeters, int lastCoachingDurationSec, int lastCoachingDistanceMeters)
    {
        String speedText;

        double speedMetersPerSecond = calculateSpeedMetersPerSecond(totalTimeoutSec, totalDistanceMeters, lastCoachingDurationSec, lastCoachingDistanceMeters);
        double boundaryHigh = goalSpeedMetersPerSecond * 1.05;
        double boundaryLow = goalSpeedMetersPerSecond * 0.95;

        // This debug line only logs the values; it does not affect the spoken result.
        MmfLogger.debug("coach speed goal=" + Utils.metersPerSecondToSecondsPerMeter(Utils.secondsPerMeterToMilesPerHour(goalSpeedMetersPerSecond)) +
                " speed=" + Utils.metersPerSecondToSecondsPerMeter(Utils.secondsPerMeterToMilesPerHour(speedMetersPerSecond)) +
                " high=" + Utils.metersPerSecondToSecondsPerMeter(Utils.secondsPerMeterToMilesPerHour(boundaryHigh)) +
                " low=" + Utils.metersPerSecondToSecondsPerMeter(Utils.secondsPerMeterToMilesPerHour(boundaryLow)));


        // Example: a goal of 3.0 m/s gives a band of 2.85 to 3.15. 3.2 m/s selects the high-speed
        // phrase.
        if (speedMetersPerSecond > boundaryHigh)
        {
            // slow down!
            speedText = getString(R.string.voiceCoachSpeedHigh,
                    getSpeedText(speedMetersPerSecond));
        }
        else if (speedMetersPerSecond < boundaryLow)
        {
            // hurry up!
            speedText = getString(R.string.voiceCoachSpeedLow,
                    getSpeedText(speedMetersPerSecond));
        }
        else
        {
            // maintain your speed!
            speedText = getString(R.string.voiceCoachSpeedMaintain,
                    getSpeedText(speedMetersPerSecond));
        }

        return speedText;
    }

    /**
     * Average speed between two points of the workout. It returns 0 when the time difference is
     * not positive, for example when a sample or first announcement has the same baseline time as
     * now.
     */
    private double calculateSpeedMetersPerSecond(int totalTimeoutSec, int totalDistanceMeters, int lastUpdateDurationSec, int lastUpdateDistanceMeters)
    {
        double speedMetersPerSecond = 0.0;
        double distanceSinceLast = totalDistanceMeters - lastUpdateDistanceMeters;
        double durationSinceLast = totalTimeoutSec - lastUpdateDurationSec;
        // Guarding the duration stops a division by zero at the same second. A negative duration,
        // where the baseline is after now, also gives 0.
        if (durationSinceLast > 0)
        {
            speedMetersPerSecond = distanceSinceLast / durationSinceLast;
        }
        return speedMetersPerSecond;
    }

    /**
     * Tone version of getCoachingIntervalText: warmup START, cooldown END, off phases SLOW_DOWN
     * and on phases SPEED_UP, using the same numbering.
     */
    protected Tone getCoachingIntervalTone(int curCoachingInterval, int intervalReps, int warmupSec, int cooldownSec, int intervalOnSec, int intervalOffSec)
    {
        Tone tone;

        int cooldownInterval = 1 + intervalReps * 2;

        if (curCoachingInterval == 0)
        {
            tone = Tone.START;
        }
        else if (curCoachingInterval == cooldownInterval)
        {
            tone = Tone.END;
        }
        else if (curCoachingInterval % 2 == 0)
        {
            tone = Tone.SLOW_DOWN;
        }
        else
        {
            tone = Tone.SPEED_UP;
        }

        return tone;
    }

    /**
     * Chooses a tone for a training-plan repetition change. The first repetition takes precedence,
     * then completion, then SPEED_UP for intervals, and SLOW_DOWN for everything else.
     */
    protected Tone getTrainingPlanCoachingIntervalTone(TrainingPlanRepetitionIntensity repType, boolean isFirstRepetition, boolean isSessionDone)
    {
        Tone tone;

        // isFirstRepetition is checked before isSessionDone, so a session marked done while still
        // on repetition 0 plays START.
        if (isFirstRepetition)
        {
            tone = Tone.START;
        }
        else if(isSessionDone)
        {
            tone = Tone.END;
        }
        else if (isInterval(repType))
        {
            tone = Tone.SPEED_UP;
        }
        else
        {
            tone = Tone.SLOW_DOWN;
        }

        return tone;
    }

    /**
     * Works out the goal percentage the same way as getCoachingDurationText and maps it to a tone.
     */
    protected Tone getCoachingDurationTone(int goalDurationSec, int totalTimeoutSec)
    {
        int percentGoal = (int)Math.round((float)totalTimeoutSec / (float)goalDurationSec * 100.0);
        return getGoalCompletedTone(percentGoal);
    }

    protected Tone getCoachingDistanceTone(float goalDistanceMeters, int totalDistanceMeters)
    {
        int percentGoal = (int)Math.round(totalDistanceMeters / goalDistanceMeters * 100.0);
        return getGoalCompletedTone(percentGoal);
    }

    /**
     * Only exactly 0% gives START and only exactly 100% gives END; every other percentage gives
     * MAINTAIN.
     */
    protected Tone getGoalCompletedTone(int percentGoal)
    {
        Tone tone;

        switch (percentGoal)
        {
            case 0:
                tone = Tone.START;
                break;
            case 100:
                tone = Tone.END;
                break;
            default:
                tone = Tone.MAINTAIN;
                break;
        }

        return tone;
    }

    /**
     * Pace version of the 5% band check, returning a tone instead of text. A pace above the band,
     * meaning slower than the goal, gives SPEED_UP.
     */
    protected Tone getCoachingPaceTone(double goalPaceSecondsPerMeter, int totalTimeoutSec, int totalDistanceMeters, int lastCoachingDurationSec, int lastCoachingDistanceMeters)
    {
        Tone tone;

        double speedMetersPerSecond = calculateSpeedMetersPerSecond(totalTimeoutSec, totalDistanceMeters, lastCoachingDurationSec, lastCoachingDistanceMeters);
        double paceSecondsPerMeter = Utils.metersPerSecondToSecondsPerMeter(speedMetersPerSecond);
        double boundaryHigh = goalPaceSecondsPerMeter * 1.05;
        double boundaryLow = goalPaceSecondsPerMeter * 0.95;

        // Example: with a goal of 0.300 s/m, a measured 0.320 s/m is above 0.315 and gives
        // SPEED_UP.
        if (paceSecondsPerMeter > boundaryHigh)
        {
            // hurry up!
            tone = Tone.SPEED_UP;
        }
        else if (paceSecondsPerMeter < boundaryLow)
        {
            // slow down!
            tone = Tone.SLOW_DOWN;
        }
        else
        {
            // maintain your pace!
            tone = Tone.MAINTAIN;
        }

        return tone;
    }

    /**
     * Speed version of the 5% band check: above the band gives SLOW_DOWN, below it gives SPEED_UP,
     * and inside it gives MAINTAIN.
     */
    protected Tone getCoachingSpeedTone(double goalSpeedMetersPerSecond, int totalTimeoutSec, int totalDistanceMeters, int lastCoachingDurationSec, int lastCoachingDistanceMeters)
    {
        Tone tone;

        double speedMetersPerSecond = calculateSpeedMetersPerSecond(totalTimeoutSec, totalDistanceMeters, lastCoachingDurationSec, lastCoachingDistanceMeters);
        double boundaryHigh = goalSpeedMetersPerSecond * 1.05;
        double boundaryLow = goalSpeedMetersPerSecond * 0.95;

        if (speedMetersPerSecond > boundaryHigh)
        {
            // slow down!
            tone = Tone.SLOW_DOWN;
        }
        else if (speedMetersPerSecond < boundaryLow)
        {
            // hurry up!
            tone = Tone.SPEED_UP;
        }
        else
        {
            // maintain your speed!
            tone = Tone.MAINTAIN;
        }

        return tone;
    }


    /**
     * Resolves resources through the injected application context rather than an activity.
     */
    private String getString(int resource)
    {
        return context.getString(resource);
    }

    /**
     * Varargs overload used with format arguments. The arguments are passed on unchanged to
     * Context.getString.
     */
    private String getString(int resource, Object... formatArgs)
    {
        return context.getString(resource, formatArgs);
    }

    /**
     * Replaces the cached voice settings only when the update is for the same stored entity.
     * Before the first load the cache is null and the event is ignored; the next load reads the
     * latest values anyway.
     */
    @Subscribe
    public void onVoiceSettingsUpdatedEvent(VoiceSettingsUpdatedEvent event)
    {
        // equalsEntity compares the cached settings with the event's settings, so updates to a
        // different settings record do not replace the cache.
        if (voiceSettings != null && voiceSettings.equalsEntity(event.getVoiceSettings()))
        {
            // update cached entity
            voiceSettings = event.getVoiceSettings();
        }
    }

    /**
     * Same rule as onVoiceSettingsUpdatedEvent, applied to the cached feedback settings.
     */
    @Subscribe
    public void onFeedbackSettingsUpdatedEvent(FeedbackSettingsUpdatedEvent event)
    {
        if (feedbackSettings != null && feedbackSettings.equalsEntity(event.getFeedbackSettings()))
        {
            // update cached entity
            feedbackSettings = event.getFeedbackSettings();
        }
    }

    /**
     * Same rule as onVoiceSettingsUpdatedEvent, applied to the cached coaching settings. A change
     * of coaching type takes effect on the next tick.
     */
    @Subscribe
    public void onCoachingSettingsUpdatedEvent(CoachingSettingsUpdatedEvent event)
    {
        if (coachingSettings != null && coachingSettings.equalsEntity(event.getCoachingSettings()))
        {
            // update cached entity
            coachingSettings = event.getCoachingSettings();
        }
    }

    /**
     * Each duration tick from the recorder drives one evaluation of feedback and coaching.
     */
    @Subscribe
    public void onDurationEvent(DurationEvent event)
    {
        onRecording();
    }

    /**
     * Pause and resume events only produce announcements. Tick-driven feedback is held back
     * through recordTimer.isPaused inside onRecording.
     */
    @Subscribe
    public void onRecordPausedEvent(RecordPausedEvent event)
    {
        onRecordPaused();
    }

    @Subscribe
    public void onRecordResumedEvent(RecordResumedEvent event)
    {
        onRecordResumed();
    }

    /**
     * Loads the three settings objects and then calls onLoaded. Subclasses supply onLoaded,
     * usually to repeat the call that found the settings missing.
     */
    protected abstract class MyVoiceSettingsRetriever extends ExecutorTask<Void, Void, Void>
    {
        @Override
        protected Void onExecute(Void... params)
        {
            // The feedback and coaching settings are reached through the voice settings and then
            // refreshed through the DAO, so their own fields are loaded before use.
            VoiceSettings voiceSettingsTmp = voiceSettingsDao.getVoiceSettings();

            FeedbackSettings feedbackSettingsTmp = voiceSettingsTmp.getFeedbackSettings();
            voiceSettingsDao.refresh(feedbackSettingsTmp);

            CoachingSettings coachingSettingsTmp = voiceSettingsTmp.getCoachingSettings();
            voiceSettingsDao.refresh(coachingSettingsTmp);

            // The fields are assigned only after all three objects have been read. If the load
            // stops part way, they stay null and shouldLoadVoiceSettings still reports that a load
            // is needed.
            voiceSettings = voiceSettingsTmp;
            feedbackSettings = feedbackSettingsTmp;
            coachingSettings = coachingSettingsTmp;

            return null;
        }

        /**
         * onLoaded runs from onPostExecute, after onExecute has stored the settings.
         */
        @Override
        protected void onPostExecute(Void result)
        {
            onLoaded();
        }

        /**
         * Implementations usually call the original handler again. That second call finds the
         * settings loaded and does the real work.
         */
        public abstract void onLoaded();
    }

    /**
     * Runs doVoice for one snapshot through the project's ExecutorTask. Each tick with output, and
     * each preview, gets its own task.
     */
    protected class MyVoiceTask extends ExecutorTask<Void, Void, Void>
    {
        private MyVoiceInstance data;

        public MyVoiceTask(MyVoiceInstance data)
        {
            this.data = data;
        }

        @Override
        protected Void onExecute(Void... params)
        {
            // Any exception from building or playing the output is logged and dropped, so a
            // malformed setting or session ends only this tick's announcement.
            try
            {
                doVoice(data);
            }
            catch (Exception e)
            {
                MmfLogger.error("Error during voice feedback.", e);
            }

            return null;
        }
    }

    protected static class MyVoiceInstance
    {
        /**
         * Meters recorded so far, truncated to an int when the snapshot is taken.
         */
        private int totalDistanceMeters;
        /**
         * Whole seconds since the stored start time, worked out in onRecording. Every period and
         * mark calculation uses this value.
         */
        private int totalTimeoutSec;
        private float avgSpeedMetersPerSec;
        private float curSpeedMetersPerSec;
        /**
         * Coaching interval number set by configCoaching: 0 for warmup, odd for on, even for off,
         * 1 + 2*reps for cooldown.
         */
        private int curCoachingInterval;
        private int curCalories;
        private String intHeartRate;
        /**
         * Time of the previous feedback announcement, read before configVoiceFeedback updates
         * UserInfo. It serves as the split baseline.
         */
        private int lastFeedbackDurationSec;
        private int lastFeedbackDistanceMeters;
        /**
         * Time of the previous coaching announcement. It is the baseline for coaching pace and
         * speed and the start of the race-status countdown.
         */
        private int lastCoachingDurationSec;
        private int lastCoachingDistanceMeters;
        /**
         * Epoch milliseconds from the NTP-backed clock, used for the time-of-day phrase and the
         * elapsed-time calculation.
         */
        private long now;

        private VoiceSettings voiceSettings;
        private FeedbackSettings feedbackSettings;
        private CoachingSettings coachingSettings;

        // other params
        private boolean doRecordAudioAd;
        /**
         * The configure methods set the flags below and doVoice reads them. Each snapshot starts
         * with every flag false.
         */
        private boolean doVoiceFeedback;

        private boolean doCoachingInterval;
        private boolean doCoachingGoalDistance;
        private boolean doCoachingGoalDuration;
        private boolean doCoachingGoalSpeed;
        private boolean doCoachingGoalPace;
        private boolean doCoachingTrainingPlan;

        // training plan
        private int currentRepetitionEndTime;
        /**
         * Repetition fields copied from the shared training-plan progress. doVoice fills them
         * again before they are used, because some doTrainingPlan branches do not set them.
         */
        private int currentRepetitionStartTime;
        private int currentRepetitionDistance;
        private int currentRepetitionTotalDistance;
        private boolean isRace;
        /**
         * Public cue flags set directly by doTrainingPlan. Each one selects a phrase in doVoice,
         * and several can be set on the same tick.
         */
        public boolean isNextInterval;
        public boolean saySessionDone;
        public boolean sayHalfwayMark;
        /**
         * Copied from the shared progress in doVoice. When set, the remaining-duration part is
         * left out of the status text.
         */
        public boolean isSessionDone;
        public boolean isIntervalStatus;
        public boolean isThirtySecMark;
        
        /**
         * The injectable constructor lets myVoiceInstanceProvider create a new instance for each
         * tick and each preview.
         */
        @Inject
        public MyVoiceInstance()
        {
        }

        public long getNow()
        {
            return now;
        }

        public void setNow(long now)
        {
            this.now = now;
        }

        public int getTotalDistanceMeters()
        {
            return totalDistanceMeters;
        }

        public void setTotalDistanceMeters(int totalDistanceMeters)
        {
            this.totalDistanceMeters = totalDistanceMeters;
        }

        public int getTotalTimeoutSec()
        {
            return totalTimeoutSec;
        }

        public void setTotalTimeoutSec(int totalTimeoutSec)
        {
            this.totalTimeoutSec = totalTimeoutSec;
        }

        public float getAvgSpeedMetersPerSec()
        {
            return avgSpeedMetersPerSec;
        }

        public void setAvgSpeedMetersPerSec(float avgSpeedMetersPerSec)
        {
            this.avgSpeedMetersPerSec = avgSpeedMetersPerSec;
        }

        public float getCurSpeedMetersPerSec()
        {
            return curSpeedMetersPerSec;
        }

        public void setCurSpeedMetersPerSec(float curSpeedMetersPerSec)
        {
            this.curSpeedMetersPerSec = curSpeedMetersPerSec;
        }

        public int getCurCoachingInterval()
        {
            return curCoachingInterval;
        }

        public void setCurCoachingInterval(int curCoachingInterval)
        {
            this.curCoachingInterval = curCoachingInterval;
        }

        public int getCurCalories()
        {
            return curCalories;
        }

        public void setCurCalories(int curCalories)
        {
            this.curCalories = curCalories;
        }

        public String getIntHeartRate()
        {
            return intHeartRate;
        }

        public void setIntHeartRate(String intHeartRate)
        {
            this.intHeartRate = intHeartRate;
        }

        public int getLastFeedbackDurationSec()
        {
            return lastFeedbackDurationSec;
        }

        public void setLastFeedbackDurationSec(int lastFeedbackDurationSec)
        {
            this.lastFeedbackDurationSec = lastFeedbackDurationSec;
        }

        public int getLastFeedbackDistanceMeters()
        {
            return lastFeedbackDistanceMeters;
        }

        public void setLastFeedbackDistanceMeters(int lastFeedbackDistanceMeters)
        {
            this.lastFeedbackDistanceMeters = lastFeedbackDistanceMeters;
        }

        public int getLastCoachingDurationSec()
        {
            return lastCoachingDurationSec;
        }

        public void setLastCoachingDurationSec(int lastCoachingDurationSec)
        {
            this.lastCoachingDurationSec = lastCoachingDurationSec;
        }

        public int getLastCoachingDistanceMeters()
        {
            return lastCoachingDistanceMeters;
        }

        public void setLastCoachingDistanceMeters(int lastCoachingDistanceMeters)
        {
            this.lastCoachingDistanceMeters = lastCoachingDistanceMeters;
        }

        public VoiceSettings getVoiceSettings()
        {
            return voiceSettings;
        }

        public void setVoiceSettings(VoiceSettings voiceSettings)
        {
            this.voiceSettings = voiceSettings;
        }

        public FeedbackSettings getFeedbackSettings()
        {
            return feedbackSettings;
        }

        public void setFeedbackSettings(FeedbackSettings feedbackSettings)
        {
            this.feedbackSettings = feedbackSettings;
        }

        public CoachingSettings getCoachingSettings()
        {
            return coachingSettings;
        }

        public void setCoachingSettings(CoachingSettings coachingSettings)
        {
            this.coachingSettings = coachingSettings;
        }

        public boolean isDoRecordAudioAd()
        {
            return doRecordAudioAd;
        }

        public void setDoRecordAudioAd(boolean doRecordAudioAd)
        {
            this.doRecordAudioAd = doRecordAudioAd;
        }

        public boolean isDoVoiceFeedback()
        {
            return doVoiceFeedback;
        }

        public void setDoVoiceFeedback(boolean doVoiceFeedback)
        {
            this.doVoiceFeedback = doVoiceFeedback;
        }

        public boolean isDoCoachingTrainingPlan()
        {
            return doCoachingTrainingPlan;
        }

        public void setDoCoachingTrainingPlan(boolean doCoachingTrainingPlan)
        {
            this.doCoachingTrainingPlan = doCoachingTrainingPlan;
        }

        public boolean isDoCoachingInterval()
        {
            return doCoachingInterval;
        }

        public void setDoCoachingInterval(boolean doCoachingInterval)
        {
            this.doCoachingInterval = doCoachingInterval;
        }

        public boolean isDoCoachingGoalDistance()
        {
            return doCoachingGoalDistance;
        }

        public void setDoCoachingGoalDistance(boolean doCoachingGoalDistance)
        {
            this.doCoachingGoalDistance = doCoachingGoalDistance;
        }

        public boolean isDoCoachingGoalDuration()
        {
            return doCoachingGoalDuration;
        }

        public void setDoCoachingGoalDuration(boolean doCoachingGoalDuration)
        {
            this.doCoachingGoalDuration = doCoachingGoalDuration;
        }

        public boolean isDoCoachingGoalSpeed()
        {
            return doCoachingGoalSpeed;
        }

        public void setDoCoachingGoalSpeed(boolean doCoachingGoalSpeed)
        {
            this.doCoachingGoalSpeed = doCoachingGoalSpeed;
        }

        public boolean isDoCoachingGoalPace()
        {
            return doCoachingGoalPace;
        }

        public void setDoCoachingGoalPace(boolean doCoachingGoalPace)
        {
            this.doCoachingGoalPace = doCoachingGoalPace;
        }

        public int getCurrentRepetitionEndTime()
        {
            return currentRepetitionEndTime;
        }

        public void setCurrentRepetitionEndTime(int currentRepetitionEndTime)
        {
            this.currentRepetitionEndTime = currentRepetitionEndTime;
        }

        public int getCurrentRepetitionStartTime()
        {
            return currentRepetitionStartTime;
        }

        public void setCurrentRepetitionStartTime(int currentRepetitionStartTime)
        {
            this.currentRepetitionStartTime = currentRepetitionStartTime;
        }

        public int getCurrentRepetitionDistance()
        {
            return currentRepetitionDistance;
        }

        public void setCurrentRepetitionDistance(int currentRepetitionDistance)
        {
            this.currentRepetitionDistance = currentRepetitionDistance;
        }

        public boolean isRace()
        {
            return isRace;
        }

        public void setRace(boolean isRace)
        {
            this.isRace = isRace;
        }
    }

    /**
     * Receives the cache-only session fetch started in onRecording. On success it stores the
     * session, counts its interval repetitions, creates fresh progress state and runs onRecording
     * again so that coaching can start.
     */
    private class MyFetchSessionCallback implements FetchCallback<TrainingPlanSession>{
        @Override
        public void onFetched(TrainingPlanSession trainingPlanSession, UaException e) {
            // The session is accepted only if it has at least one exercise and the first exercise
            // has a repetition list. Otherwise the state is left unchanged and the fetch is
            // repeated on the next tick.
            if(e == null && trainingPlanSession != null && trainingPlanSession.getExercises() != null && trainingPlanSession.getExercises().size() > 0 &&
                    ((TrainingPlanExercise)trainingPlanSession.getExercises().get(0)).getRepetitions() != null)
            {
                session = trainingPlanSession;

                // M in "interval N of M" is counted here using the same isInterval rule that moves
                // N forward.
                int numberOfIntervals = 0;
                for(TrainingPlanRepetition repetition : ((TrainingPlanExercise) session.getExercises().get(0)).getRepetitions())
                {
                    if(isInterval(repetition.getIntensity()))
                    {
                        numberOfIntervals++;
                    }
                }
                // New progress state starts at repetition -1, so the next tick at elapsed time 0
                // sets up repetition 0. A later start time makes the elapsed time already exceed
                // the end time of 0, so the first tick still sets up repetition 0.
                trainingPlanAudioCoachSettings = new TrainingPlanAudioCoachSettings(numberOfIntervals);
                // Running onRecording right away lets the current tick give feedback now that
                // session is set, instead of waiting for the next duration event.
                onRecording();
            }
            else
            {
                // A cache miss or an error is logged. session stays null, so onRecording tries the
                // fetch again on each later tick.
                MmfLogger.error("error: " + trainingPlanSession, e);
            }
        }
    }
}
