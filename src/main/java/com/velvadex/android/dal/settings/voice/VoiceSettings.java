package com.velvadex.android.dal.settings.voice;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.velvadex.android.dal.settings.SettingsEntity;

/**
 * The voice settings row: whether feedback and coaching speak during a workout, at what volume,
 * and the feedback and coaching rows it points to. Those two come back holding only their id:
 * {@link VoiceSettingsDao#refresh} loads them.
 */
@DatabaseTable(tableName = "voice_settings")
public class VoiceSettings extends SettingsEntity {

    @DatabaseField
    boolean feedbackEnabled;

    @DatabaseField
    boolean coachingEnabled;

    @DatabaseField
    int volumeLevel;

    @DatabaseField(foreign = true)
    FeedbackSettings feedbackSettings;

    @DatabaseField(foreign = true)
    CoachingSettings coachingSettings;

    public boolean getFeedbackEnabled() {
        return feedbackEnabled;
    }

    public boolean getCoachingEnabled() {
        return coachingEnabled;
    }

    public int getVolumeLevel() {
        return volumeLevel;
    }

    public FeedbackSettings getFeedbackSettings() {
        return feedbackSettings;
    }

    public CoachingSettings getCoachingSettings() {
        return coachingSettings;
    }

    /**
     * Whether voice feedback speaks during a workout.
     */
    public void setFeedbackEnabled(boolean feedbackEnabled) {
        this.feedbackEnabled = feedbackEnabled;
    }

    /**
     * Whether coaching speaks during a workout.
     */
    public void setCoachingEnabled(boolean coachingEnabled) {
        this.coachingEnabled = coachingEnabled;
    }
}
