/*
 * Hands out the voice settings row through the shared settings lookup, and lets callers load and
 * store the feedback and coaching rows it points to through their own DAOs. A caller reads the
 * voice settings first, refreshes each child row before reading its values, and saves each child
 * row after changing it. The default builder creates both child rows in their tables and then
 * links them to a new voice row. Every SQLException is rethrown as an IllegalStateException, so
 * callers need no checked handling.
 */
package com.velvadex.android.dal.settings.voice;

import com.j256.ormlite.dao.Dao;
import com.velvadex.android.dal.settings.SettingsDao;
import com.velvadex.android.dal.settings.SettingsDatabase;

import java.sql.SQLException;

/**
 * Reads the voice settings and the feedback and coaching rows they point to. The first read stores
 * the defaults: feedback on, paced by one mile or kilometre, coaching off.
 */
public class VoiceSettingsDao extends SettingsDao<VoiceSettings> {

    /**
     * DAOs of the two child tables, fetched once here and shared by refresh, save and
     * createDefault.
     */
    private final Dao<FeedbackSettings, Long> feedbackDao;
    private final Dao<CoachingSettings, Long> coachingDao;

    public VoiceSettingsDao(SettingsDatabase database) {
        super(database, VoiceSettings.class);
        try {
            // A child table that can't be opened fails the constructor, not a later refresh or
            // save.
            feedbackDao = database.getDao(FeedbackSettings.class);
            coachingDao = database.getDao(CoachingSettings.class);
        } catch (SQLException e) {
            throw new IllegalStateException("Could not open the voice settings tables", e);
        }
    }

    /**
     * The stored voice settings; their feedback and coaching rows hold only their ids until
     * refreshed.
     */
    public VoiceSettings getVoiceSettings() {
        return getSettings();
    }

    /**
     * Loads the stored values of a feedback row that holds only its id.
     */
    public void refresh(FeedbackSettings feedbackSettings) {
        try {
            // Fills the object's other fields from the row whose id it holds; read before this,
            // they show Java defaults such as false, 0 and null.
            feedbackDao.refresh(feedbackSettings);
        } catch (SQLException e) {
            throw new IllegalStateException("Could not read the feedback settings", e);
        }
    }

    /**
     * Loads the stored values of a coaching row that holds only its id.
     */
    public void refresh(CoachingSettings coachingSettings) {
        try {
            coachingDao.refresh(coachingSettings);
        } catch (SQLException e) {
            throw new IllegalStateException("Could not read the coaching settings", e);
        }
    }

    /**
     * Stores a changed feedback row.
     */
    public void save(FeedbackSettings feedbackSettings) {
        try {
            // update rewrites only an existing row found by its id and adds none, so the object
            // must come from the voice settings read.
            feedbackDao.update(feedbackSettings);
        } catch (SQLException e) {
            throw new IllegalStateException("Could not store the feedback settings", e);
        }
    }

    /**
     * Stores a changed coaching row.
     */
    public void save(CoachingSettings coachingSettings) {
        try {
            coachingDao.update(coachingSettings);
        } catch (SQLException e) {
            throw new IllegalStateException("Could not store the coaching settings", e);
        }
    }

    @Override
    protected VoiceSettings createDefault() {
        FeedbackSettings feedback = new FeedbackSettings();
        // Distance pacing with a null goal distance; goalDurationSec still gets 300 s, so a switch
        // to DURATION finds a value already stored.
        feedback.type = FeedbackType.DISTANCE;
        feedback.goalDurationSec = 5 * 60;
        feedback.goalDistanceMeters = null;
        feedback.recordEventsEnabled = true;
        feedback.distanceEnabled = true;
        feedback.durationEnabled = true;
        // Calories, current pace or speed, heart rate, time of day and splits keep Java's default
        // false.
        feedback.avgPaceSpeedEnabled = true;

        CoachingSettings coaching = new CoachingSettings();
        // Every coaching type gets its values here although coaching starts off, so none is left
        // at zero when a type is chosen.
        coaching.type = CoachingType.GOAL_DURATION;
        coaching.audioType = AudioType.TTS;
        coaching.frequencySec = 5 * 60;
        coaching.frequencyMeters = 1000.0;
        coaching.goalDistanceMeters = 5000.0;
        coaching.goalDurationSec = 30 * 60;
        // 2.5 m/s is 1000 / 2.5 = 400 s per kilometre, a pace of 6:40 per km.
        coaching.goalSpeedMetersPerSecond = 2.5;
        coaching.intervalRepetitions = 5;
        coaching.intervalWarmupSec = 5 * 60;
        coaching.intervalCooldownSec = 5 * 60;
        coaching.intervalOnSec = 60;
        coaching.intervalOffSec = 60;
        coaching.goalTrainingPlanFrequencySec = 5 * 60;
        coaching.goalTrainingPlanEnableHalfwayMark = true;
        coaching.goalTrainingPlanEnableHeartRate = true;
        coaching.goalTrainingPlanEnableIntervalDistance = true;
        coaching.goalTrainingPlanEnableRemainingDuration = true;
        coaching.goalTrainingPlanEnableSplitPace = true;
        coaching.goalTrainingPlanEnableTotalDistance = true;
        coaching.goalTrainingPlanEnableTotalDuration = true;
        try {
            // Both child rows are stored before the voice row is built, so its foreign fields
            // point at rows that exist; if the coaching create fails, the feedback row may already
            // be stored and no voice row is returned.
            feedbackDao.create(feedback);
            coachingDao.create(coaching);
        } catch (SQLException e) {
            throw new IllegalStateException("Could not store the default voice settings", e);
        }

        VoiceSettings voice = new VoiceSettings();
        voice.feedbackEnabled = true;
        voice.coachingEnabled = false;
        voice.volumeLevel = 100;
        voice.feedbackSettings = feedback;
        voice.coachingSettings = coaching;
        return voice;
    }
}
