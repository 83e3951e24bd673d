package com.velvadex.android.common;

import com.velvadex.android.dal.workouts.pending.ActivityTypeManagerHelper;
import com.ua.zenvenix.activitytype.ActivityType;
import com.ua.zenvenix.user.User;

/**
 * Estimates the calories burned during a recording from the user's weight, the activity and the
 * active (unpaused) time: kcal = MET x weight (kg) x hours. The MET value is chosen by the
 * activity's group: running, cycling, walking, or a moderate default for the rest.
 */
public class CalorieCalculator {
    private static final double MET_RUN = 9.8;
    private static final double MET_BIKE = 7.5;
    private static final double MET_WALK = 3.5;
    private static final double MET_OTHER = 5.0;
    private static final double MSEC_PER_HOUR = 60 * 60 * 1000;

    private final double weightKg;
    private final double met;

    public CalorieCalculator(User user, ActivityType activityType, ActivityTypeManagerHelper activityTypeManagerHelper) {
        weightKg = hasRequiredUserData(user) ? user.getWeight() : 0;
        if (activityType == null) {
            met = MET_OTHER;
        } else if (activityTypeManagerHelper.isRun(activityType)) {
            met = MET_RUN;
        } else if (activityTypeManagerHelper.isBike(activityType)) {
            met = MET_BIKE;
        } else if (activityTypeManagerHelper.isWalk(activityType)) {
            met = MET_WALK;
        } else {
            met = MET_OTHER;
        }
    }

    /**
     * True when the user has a weight (kg) above zero, which the estimate needs. Without it
     * calories read as 0.
     */
    public static boolean hasRequiredUserData(User user) {
        return user != null && user.getWeight() != null && user.getWeight() > 0;
    }

    /** Calories burned over the given active time, rounded to whole kcal. */
    public int getCalories(long activeMsec) {
        if (activeMsec <= 0) {
            return 0;
        }
        return (int) Math.round(met * weightKg * activeMsec / MSEC_PER_HOUR);
    }
}
