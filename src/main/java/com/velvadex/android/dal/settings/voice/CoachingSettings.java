package com.velvadex.android.dal.settings.voice;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.velvadex.android.dal.settings.SettingsEntity;

/**
 * The coaching row: the kind of coaching, whether cues are spoken or toned, how often they come
 * (seconds or meters), the goals of each kind, the interval plan, and which figures a training
 * plan session announces.
 */
@DatabaseTable(tableName = "coaching_settings")
public class CoachingSettings extends SettingsEntity {

    @DatabaseField
    CoachingType type;

    @DatabaseField
    AudioType audioType;

    @DatabaseField
    int frequencySec;

    @DatabaseField
    Double frequencyMeters;

    @DatabaseField
    Double goalDistanceMeters;

    @DatabaseField
    int goalDurationSec;

    @DatabaseField
    double goalSpeedMetersPerSecond;

    @DatabaseField
    int intervalRepetitions;

    @DatabaseField
    int intervalWarmupSec;

    @DatabaseField
    int intervalCooldownSec;

    @DatabaseField
    int intervalOnSec;

    @DatabaseField
    int intervalOffSec;

    @DatabaseField
    int goalTrainingPlanFrequencySec;

    @DatabaseField
    boolean goalTrainingPlanEnableHalfwayMark;

    @DatabaseField
    boolean goalTrainingPlanEnableHeartRate;

    @DatabaseField
    boolean goalTrainingPlanEnableIntervalDistance;

    @DatabaseField
    boolean goalTrainingPlanEnableRemainingDuration;

    @DatabaseField
    boolean goalTrainingPlanEnableSplitPace;

    @DatabaseField
    boolean goalTrainingPlanEnableTotalDistance;

    @DatabaseField
    boolean goalTrainingPlanEnableTotalDuration;

    public CoachingType getType() {
        return type;
    }

    public AudioType getAudioType() {
        return audioType;
    }

    public int getFrequencySec() {
        return frequencySec;
    }

    public Double getFrequencyMeters() {
        return frequencyMeters;
    }

    public Double getGoalDistanceMeters() {
        return goalDistanceMeters;
    }

    public int getGoalDurationSec() {
        return goalDurationSec;
    }

    public double getGoalSpeedMetersPerSecond() {
        return goalSpeedMetersPerSecond;
    }

    public int getIntervalRepetitions() {
        return intervalRepetitions;
    }

    public int getIntervalWarmupSec() {
        return intervalWarmupSec;
    }

    public int getIntervalCooldownSec() {
        return intervalCooldownSec;
    }

    public int getIntervalOnSec() {
        return intervalOnSec;
    }

    public int getIntervalOffSec() {
        return intervalOffSec;
    }

    public int getGoalTrainingPlanFrequencySec() {
        return goalTrainingPlanFrequencySec;
    }

    public boolean isGoalTrainingPlanEnableHalfwayMark() {
        return goalTrainingPlanEnableHalfwayMark;
    }

    public boolean isGoalTrainingPlanEnableHeartRate() {
        return goalTrainingPlanEnableHeartRate;
    }

    public boolean isGoalTrainingPlanEnableIntervalDistance() {
        return goalTrainingPlanEnableIntervalDistance;
    }

    public boolean isGoalTrainingPlanEnableRemainingDuration() {
        return goalTrainingPlanEnableRemainingDuration;
    }

    public boolean isGoalTrainingPlanEnableSplitPace() {
        return goalTrainingPlanEnableSplitPace;
    }

    public boolean isGoalTrainingPlanEnableTotalDistance() {
        return goalTrainingPlanEnableTotalDistance;
    }

    public boolean isGoalTrainingPlanEnableTotalDuration() {
        return goalTrainingPlanEnableTotalDuration;
    }

    /**
     * The kind of coaching.
     */
    public void setType(CoachingType type) {
        this.type = type;
    }

    /**
     * Whether cues are spoken or toned.
     */
    public void setAudioType(AudioType audioType) {
        this.audioType = audioType;
    }

    /**
     * The goal distance of GOAL_DISTANCE coaching.
     */
    public void setGoalDistanceMeters(Double goalDistanceMeters) {
        this.goalDistanceMeters = goalDistanceMeters;
    }

    /**
     * The goal duration of GOAL_DURATION coaching.
     */
    public void setGoalDurationSec(int goalDurationSec) {
        this.goalDurationSec = goalDurationSec;
    }

    /**
     * The goal speed of GOAL_PACE and GOAL_SPEED coaching.
     */
    public void setGoalSpeedMetersPerSecond(double goalSpeedMetersPerSecond) {
        this.goalSpeedMetersPerSecond = goalSpeedMetersPerSecond;
    }

    /**
     * The number of on/off repetitions of interval coaching.
     */
    public void setIntervalRepetitions(int intervalRepetitions) {
        this.intervalRepetitions = intervalRepetitions;
    }

    /**
     * The warm-up of interval coaching.
     */
    public void setIntervalWarmupSec(int intervalWarmupSec) {
        this.intervalWarmupSec = intervalWarmupSec;
    }

    /**
     * The cool-down of interval coaching.
     */
    public void setIntervalCooldownSec(int intervalCooldownSec) {
        this.intervalCooldownSec = intervalCooldownSec;
    }

    /**
     * Each fast part of interval coaching.
     */
    public void setIntervalOnSec(int intervalOnSec) {
        this.intervalOnSec = intervalOnSec;
    }

    /**
     * Each slow part of interval coaching.
     */
    public void setIntervalOffSec(int intervalOffSec) {
        this.intervalOffSec = intervalOffSec;
    }
}
