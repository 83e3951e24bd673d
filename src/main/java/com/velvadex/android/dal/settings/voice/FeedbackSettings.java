package com.velvadex.android.dal.settings.voice;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.velvadex.android.dal.settings.SettingsEntity;

/**
 * The voice feedback row: what paces the announcements (every goal duration or goal distance; a
 * null goal distance means one mile or kilometre in the user's units), which figures they speak,
 * and whether start, stop, pause and resume are announced.
 */
@DatabaseTable(tableName = "feedback_settings")
public class FeedbackSettings extends SettingsEntity {

    @DatabaseField
    FeedbackType type;

    @DatabaseField
    int goalDurationSec;

    @DatabaseField
    Double goalDistanceMeters;

    @DatabaseField
    boolean recordEventsEnabled;

    @DatabaseField
    boolean distanceEnabled;

    @DatabaseField
    boolean durationEnabled;

    @DatabaseField
    boolean caloriesEnabled;

    @DatabaseField
    boolean avgPaceSpeedEnabled;

    @DatabaseField
    boolean currPaceSpeedEnabled;

    @DatabaseField
    boolean currentHeartRateEnabled;

    @DatabaseField
    boolean timeOfDayEnabled;

    @DatabaseField
    boolean splitsEnabled;

    public FeedbackType getType() {
        return type;
    }

    public int getGoalDurationSec() {
        return goalDurationSec;
    }

    public Double getGoalDistanceMeters() {
        return goalDistanceMeters;
    }

    public boolean getRecordEventsEnabled() {
        return recordEventsEnabled;
    }

    public boolean getDistanceEnabled() {
        return distanceEnabled;
    }

    public boolean getDurationEnabled() {
        return durationEnabled;
    }

    public boolean getCaloriesEnabled() {
        return caloriesEnabled;
    }

    public boolean getAvgPaceSpeedEnabled() {
        return avgPaceSpeedEnabled;
    }

    public boolean getCurrPaceSpeedEnabled() {
        return currPaceSpeedEnabled;
    }

    public boolean getCurrentHeartRateEnabled() {
        return currentHeartRateEnabled;
    }

    public boolean getTimeOfDayEnabled() {
        return timeOfDayEnabled;
    }

    public boolean getSplitsEnabled() {
        return splitsEnabled;
    }
}
