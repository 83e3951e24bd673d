package com.velvadex.android.record;

import android.content.Context;

import com.velvadex.android.R;
import com.velvadex.android.config.qualifier.ForApplication;
import com.velvadex.android.dal.settings.voice.CoachingSettings;
import com.velvadex.android.dal.settings.voice.VoiceSettings;

import javax.inject.Inject;

/**
 * Turns stored record and coaching settings into the short values the workout-settings panel shows.
 */
public class WorkoutSettingsHelper {
    private static final long MS_PER_SECOND = 1000L;
    private static final long MS_PER_MINUTE = 60000L;

    @ForApplication
    @Inject
    Context context;

    @Inject
    public WorkoutSettingsHelper() {
    }

    /**
     * The start delay as text: "Off" for none, seconds below a minute, else minutes.
     */
    public String getDelayStartFriendly(Long delayStartMs) {
        if (delayStartMs == null || delayStartMs <= 0) {
            return context.getString(R.string.off);
        } else if (delayStartMs < MS_PER_MINUTE) {
            return context.getString(R.string.recordDelaySeconds, (int) (delayStartMs / MS_PER_SECOND));
        }
        return context.getString(R.string.recordDelayMinutes, (int) (delayStartMs / MS_PER_MINUTE));
    }

    /**
     * The coaching mode as text, or "Off" when coaching is disabled or has no mode.
     */
    public String getCoachingSettingText(VoiceSettings voiceSettings) {
        CoachingSettings coachingSettings = voiceSettings.getCoachingSettings();
        if (!voiceSettings.getCoachingEnabled() || coachingSettings == null || coachingSettings.getType() == null) {
            return context.getString(R.string.off);
        }
        switch (coachingSettings.getType()) {
            case INTERVAL_DURATION:
                return context.getString(R.string.recordCoachingInterval);
            case GOAL_DISTANCE:
                return context.getString(R.string.recordCoachingGoalDistance);
            case GOAL_DURATION:
                return context.getString(R.string.recordCoachingGoalDuration);
            case GOAL_PACE:
                return context.getString(R.string.recordCoachingGoalPace);
            case GOAL_SPEED:
                return context.getString(R.string.recordCoachingGoalSpeed);
            default:
                return context.getString(R.string.recordCoachingTrainingPlan);
        }
    }
}
