package com.velvadex.android.activity.feed;

import android.text.format.DateFormat;
import android.view.View;

import com.velvadex.android.R;
import com.velvadex.android.dal.workouts.pending.ActivityTypeManagerHelper;

import java.util.Date;

/**
 * Base of the feed rows that show a challenge (invites, leaderboards, suggestions): the date
 * patterns of the row in the order the device's locale puts day and month, and the one-line
 * description of what a challenge measures and over which period.
 */
public class BaseChallengeViewHolder extends FeedItemViewHolder {
    private static final String DATE_FORMAT = "MMM d";
    private static final String DATE_FORMAT_DAY_FIRST = "d MMM";
    private static final String DAY_FORMAT = "EEE";

    protected final ActivityTypeManagerHelper activityTypeManagerHelper;
    /** The pattern of a challenge's start and end dates, e.g. "MMM d" or "d MMM". */
    protected final String dateFormat;
    /** The pattern of a challenge's start and end week days, e.g. "EEE". */
    protected final String dayFormatter;

    public BaseChallengeViewHolder(View itemView, ActivityTypeManagerHelper activityTypeManagerHelper) {
        super(itemView);
        this.activityTypeManagerHelper = activityTypeManagerHelper;
        this.dayFormatter = DAY_FORMAT;
        // Month first unless the locale puts the day first.
        char[] order = DateFormat.getDateFormatOrder(context);
        this.dateFormat = (order.length > 0 && order[0] == 'd') ? DATE_FORMAT_DAY_FIRST : DATE_FORMAT;
    }

    /**
     * Describes a challenge as "what it measures, over which time", e.g. "Most distance, weekly"
     * or "Most distance, Mar 1 - Mar 31". An unknown data field gives the plain challenge label;
     * without a period the dates stand for the time.
     */
    protected String buildChallengeDescription(String dataFieldId, String period, Date startTime, Date endTime) {
        String measure = context.getString(getDataFieldLabel(dataFieldId));
        String time;
        if (period != null && !period.isEmpty()) {
            time = period.toLowerCase();
        } else if (startTime != null && endTime != null) {
            time = DateFormat.format(dateFormat, startTime) + " - " + DateFormat.format(dateFormat, endTime);
        } else {
            return measure;
        }
        return context.getString(R.string.challenge_description, measure, time);
    }

    private static int getDataFieldLabel(String dataFieldId) {
        if (dataFieldId == null) {
            return R.string.challenge_type_other;
        }
        switch (dataFieldId) {
            case "distance_sum":
            case "sessions_distance_sum":
                return R.string.challenge_type_distance;
            case "duration_sum":
            case "sessions_duration_sum":
                return R.string.challenge_type_duration;
            case "energy_expended_sum":
                return R.string.challenge_type_energy;
            case "steps_sum":
                return R.string.challenge_type_steps;
            case "sessions_sum":
                return R.string.challenge_type_sessions;
            default:
                return R.string.challenge_type_other;
        }
    }
}
