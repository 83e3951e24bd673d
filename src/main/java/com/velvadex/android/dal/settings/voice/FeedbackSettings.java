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

    /**
     * What paces the announcements.
     */
    public void setType(FeedbackType type) {
        this.type = type;
    }

    /**
     * Whether start, stop, pause and resume are announced.
     */
    public void setRecordEventsEnabled(boolean recordEventsEnabled) {
        this.recordEventsEnabled = recordEventsEnabled;
    }

    /**
     * Whether the distance is spoken.
     */
    public void setDistanceEnabled(boolean distanceEnabled) {
        this.distanceEnabled = distanceEnabled;
    }

    /**
     * Whether the duration is spoken.
     */
    public void setDurationEnabled(boolean durationEnabled) {
        this.durationEnabled = durationEnabled;
    }

    /**
     * Whether the calories are spoken.
     */
    public void setCaloriesEnabled(boolean caloriesEnabled) {
        this.caloriesEnabled = caloriesEnabled;
    }

    /**
     * Whether the average pace or speed is spoken.
     */
    public void setAvgPaceSpeedEnabled(boolean avgPaceSpeedEnabled) {
        this.avgPaceSpeedEnabled = avgPaceSpeedEnabled;
    }

    /**
     * Whether the current pace or speed is spoken.
     */
    public void setCurrPaceSpeedEnabled(boolean currPaceSpeedEnabled) {
        this.currPaceSpeedEnabled = currPaceSpeedEnabled;
    }

    /**
     * Whether the current heart rate is spoken.
     */
    public void setCurrentHeartRateEnabled(boolean currentHeartRateEnabled) {
        this.currentHeartRateEnabled = currentHeartRateEnabled;
    }

    /**
     * Whether the time of day is spoken.
     */
    public void setTimeOfDayEnabled(boolean timeOfDayEnabled) {
        this.timeOfDayEnabled = timeOfDayEnabled;
    }

    /**
     * Whether the split pace or speed is spoken.
     */
    public void setSplitsEnabled(boolean splitsEnabled) {
        this.splitsEnabled = splitsEnabled;
    }
}
