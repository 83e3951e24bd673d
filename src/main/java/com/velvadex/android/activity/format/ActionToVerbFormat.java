package com.velvadex.android.activity.format;

import com.ua.zenvenix.activitytype.ActivityType;
import com.velvadex.android.R;
import com.velvadex.android.dal.workouts.pending.ActivityTypeManagerHelper;

import javax.inject.Inject;

/**
 * The verb for what an activity type does, by its group: walk, run, ride (bike), or complete for
 * every other type and for an unknown (null) type.
 */
public class ActionToVerbFormat extends BaseFormat {

    @Inject
    ActivityTypeManagerHelper activityTypeManagerHelper;

    @Inject
    public ActionToVerbFormat() {
        super();
    }

    /**
     * "Walk", "Run", "Ride" or "Complete", as the remote device shows it.
     */
    public String getPresentTenseVerb(ActivityType activityType) {
        if (activityType != null) {
            if (activityTypeManagerHelper.isWalk(activityType)) {
                return getString(R.string.verbWalk);
            } else if (activityTypeManagerHelper.isRun(activityType)) {
                return getString(R.string.verbRun);
            } else if (activityTypeManagerHelper.isBike(activityType)) {
                return getString(R.string.verbRide);
            }
        }
        return getString(R.string.verbComplete);
    }

    /**
     * "Walked", "Ran", "Rode" or "Completed", for names of finished workouts.
     */
    public String getPastTenseVerb(ActivityType activityType) {
        if (activityType != null) {
            if (activityTypeManagerHelper.isWalk(activityType)) {
                return getString(R.string.verbWalked);
            } else if (activityTypeManagerHelper.isRun(activityType)) {
                return getString(R.string.verbRan);
            } else if (activityTypeManagerHelper.isBike(activityType)) {
                return getString(R.string.verbRode);
            }
        }
        return getString(R.string.verbCompleted);
    }
}
