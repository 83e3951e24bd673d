package com.velvadex.android.activity.format;

import com.ua.zenvenix.activitytype.ActivityType;
import com.velvadex.android.R;
import com.velvadex.android.dal.workouts.pending.ActivityTypeManagerHelper;

import javax.inject.Inject;

/**
 * Formats cadences as whole numbers: pedal revolutions per minute for bike activity types, strides
 * per minute for the others.
 */
public class CadenceFormat extends BaseFormat {

    @Inject
    ActivityTypeManagerHelper activityTypeManagerHelper;

    @Inject
    public CadenceFormat() {
        super();
    }

    /**
     * 85 gives "85", or "85 rpm" / "85 spm" with units.
     */
    public String format(int cadence, ActivityType activityType, boolean showUnits) {
        String value = String.format("%1$d", cadence);
        if (showUnits) {
            return String.format("%1$s %2$s", value, getString(isBike(activityType) ? R.string.cadenceRpm : R.string.cadenceSpm));
        }
        return value;
    }

    /**
     * The label resource of the cadence stat for the activity type.
     */
    public int getName(ActivityType activityType) {
        return isBike(activityType) ? R.string.bikeCadence : R.string.stridesPerMinute;
    }

    private boolean isBike(ActivityType activityType) {
        return activityType != null && activityTypeManagerHelper.isBike(activityType);
    }
}
