package com.velvadex.android.activity.goals.model;

import com.velvadex.android.R;

/**
 * Which workouts a goal counts: any, or one activity type, with its deep-link tag, activity type
 * id and colour.
 */
public enum GoalActivityType {
    ANY("any", null, R.color.primary),
    RUN("run", "run", R.color.graphLineColor),
    WALK("walk", "walk", R.color.greenButton),
    RIDE("bike", "bike", R.color.graphLineColorHr);

    public final String tag;
    /** The activity key a goal threshold names (the activity group), null for every activity. */
    public final String activityTypeId;
    public final int colorRes;

    GoalActivityType(String tag, String activityTypeId, int colorRes) {
        this.tag = tag;
        this.activityTypeId = activityTypeId;
        this.colorRes = colorRes;
    }

    /** The type with this tag (ignoring case), or ANY when the tag is unknown or null. */
    public static GoalActivityType getByTag(String tag) {
        for (GoalActivityType type : values()) {
            if (type.tag.equalsIgnoreCase(tag)) {
                return type;
            }
        }
        return ANY;
    }

    /** The type counting this activity type id, or null when the id is not one a goal offers. */
    public static GoalActivityType getByActivityTypeId(String activityTypeId) {
        for (GoalActivityType type : values()) {
            if (type.activityTypeId == null ? activityTypeId == null : type.activityTypeId.equals(activityTypeId)) {
                return type;
            }
        }
        return null;
    }
}
