package com.velvadex.android.common;

import com.ua.zenvenix.activitytype.ActivityType;
import com.ua.zenvenix.user.User;
import com.velvadex.android.dal.workouts.pending.ActivityTypeManagerHelper;

/**
 * Estimates the energy a workout burns from the user's body data and the activity type. The
 * recording (RecordTimer) is handed one per workout; the remote device asks whether a user's data
 * allows an estimate at all.
 */
public class CalorieCalculator {

    private final User user;
    private final ActivityType activityType;
    private final ActivityTypeManagerHelper activityTypeManagerHelper;

    public CalorieCalculator(User user, ActivityType activityType, ActivityTypeManagerHelper activityTypeManagerHelper) {
        this.user = user;
        this.activityType = activityType;
        this.activityTypeManagerHelper = activityTypeManagerHelper;
    }

    /**
     * True when the user has what an estimate needs: a positive weight and height, a birthdate
     * (for the age) and a gender. False for no user.
     */
    public static boolean hasRequiredUserData(User user) {
        return user != null
                && user.getWeight() != null && user.getWeight() > 0
                && user.getHeight() != null && user.getHeight() > 0
                && user.getBirthdate() != null
                && user.getGender() != null;
    }
}
