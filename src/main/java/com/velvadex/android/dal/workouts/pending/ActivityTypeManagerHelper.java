package com.velvadex.android.dal.workouts.pending;

import android.content.Context;
import android.content.SharedPreferences;

import com.velvadex.android.R;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.config.qualifier.ForApplication;
import com.velvadex.android.storage.model.WorkoutActivityTypeGroup;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.activitytype.ActivityType;
import com.ua.zenvenix.activitytype.ActivityTypeManager;
import com.ua.zenvenix.activitytype.ActivityTypeRef;

import java.util.Locale;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The app's view of activity types: the type selected for recording (kept across restarts), the
 * group a type belongs to by its root type (walk, run, bike...), and its display name and icon.
 * Lookups go through the SDK's ActivityTypeManager, which answers from its cache when it can, so
 * a first lookup of a type may block on the network.
 */
@Singleton
public class ActivityTypeManagerHelper {

    private static final String PREFS_NAME = "ActivityTypeManagerHelper";
    private static final String SELECTED_RECORD_ACTIVITY_TYPE_ID = "selectedRecordActivityTypeId";

    @Inject @ForApplication Context context;
    @Inject ActivityTypeManager activityTypeManager;

    private String selectedRecordActivityTypeId;
    private ActivityType selectedRecordActivityType;

    /**
     * Loads the stored record selection. Called once at start, before a recording is recovered.
     */
    public synchronized void init() {
        selectedRecordActivityTypeId = getPrefs().getString(SELECTED_RECORD_ACTIVITY_TYPE_ID, null);
        selectedRecordActivityType = null;
    }

    /**
     * The activity type selected for recording. With none selected (or the selected one not
     * found), the first location-aware root type of the run group is selected, or else the first
     * location-aware root type. Null only when no type can be read at all.
     */
    public synchronized ActivityType getSelectedRecordActivityType() {
        if (selectedRecordActivityType == null && selectedRecordActivityTypeId != null) {
            selectedRecordActivityType = fetch(selectedRecordActivityTypeId);
        }
        if (selectedRecordActivityType == null) {
            ActivityType fallback = findDefaultRecordActivityType();
            if (fallback != null) {
                select(fallback);
            }
        }
        return selectedRecordActivityType;
    }

    /**
     * Replaces a selection that records no route by the default location-aware type.
     */
    public synchronized void ensureSelectedRecordActivityIsLocationAware() {
        ActivityType selected = getSelectedRecordActivityType();
        if (selected != null && !selected.isLocationAware()) {
            ActivityType fallback = findDefaultRecordActivityType();
            if (fallback != null) {
                select(fallback);
            }
        }
    }

    /**
     * Forgets the selection (the user logged out).
     */
    public synchronized void clearActivityTypeCache() {
        selectedRecordActivityTypeId = null;
        selectedRecordActivityType = null;
        getPrefs().edit().remove(SELECTED_RECORD_ACTIVITY_TYPE_ID).apply();
    }

    public boolean isBike(ActivityType activityType) {
        return getGroup(activityType) == WorkoutActivityTypeGroup.BIKE;
    }

    public boolean isRun(ActivityType activityType) {
        WorkoutActivityTypeGroup group = getGroup(activityType);
        return group == WorkoutActivityTypeGroup.RUN || group == WorkoutActivityTypeGroup.INDOOR_RUN;
    }

    public boolean isWalk(ActivityType activityType) {
        return getGroup(activityType) == WorkoutActivityTypeGroup.WALK;
    }

    /**
     * True when the type's pace reads better as a speed (rides).
     */
    public boolean shouldUseSpeed(ActivityType activityType) {
        return isBike(activityType);
    }

    /**
     * The group a training plan session of that type belongs to.
     */
    public WorkoutActivityTypeGroup getTrainingPlanActivityTypeGroup(ActivityType activityType) {
        return getGroup(activityType);
    }

    /**
     * The type's name in the user's language: the string resource "activity_type_<id>" when the
     * app has one, else the name the server gave.
     */
    public String getNameLocale(ActivityType activityType) {
        if (activityType == null) {
            return "";
        }
        ActivityTypeRef ref = activityType.getRef();
        if (ref != null && ref.getId() != null) {
            int resId = context.getResources().getIdentifier("activity_type_" + ref.getId(), "string",
                    context.getPackageName());
            if (resId != 0) {
                return context.getString(resId);
            }
        }
        return activityType.getName() != null ? activityType.getName() : "";
    }

    /**
     * The icon shown for the type.
     */
    public int getCustomImageResourceId(ActivityType activityType) {
        return R.drawable.ic_activity_type;
    }

    /**
     * The icon shown for the type in a training plan.
     */
    public int getCustomTrainingPlanImageResourceId(ActivityType activityType) {
        return R.drawable.ic_activity_type;
    }

    /**
     * The group of the type's root type, from the root's name; NONE when unknown.
     */
    private WorkoutActivityTypeGroup getGroup(ActivityType activityType) {
        ActivityType root = getRoot(activityType);
        if (root == null || root.getName() == null) {
            return WorkoutActivityTypeGroup.NONE;
        }
        String name = root.getName().toLowerCase(Locale.US);
        if (name.contains("indoor") && name.contains("run")) {
            return WorkoutActivityTypeGroup.INDOOR_RUN;
        } else if (name.contains("run")) {
            return WorkoutActivityTypeGroup.RUN;
        } else if (name.contains("walk")) {
            return WorkoutActivityTypeGroup.WALK;
        } else if (name.contains("bike") || name.contains("cycl") || name.contains("ride")) {
            return WorkoutActivityTypeGroup.BIKE;
        } else if (name.contains("swim")) {
            return WorkoutActivityTypeGroup.SWIM;
        } else if (name.contains("weight")) {
            return WorkoutActivityTypeGroup.WEIGHT;
        } else if (name.contains("aerobic")) {
            return WorkoutActivityTypeGroup.AEROBICS;
        }
        return WorkoutActivityTypeGroup.NONE;
    }

    private ActivityType getRoot(ActivityType activityType) {
        ActivityType type = activityType;
        // A tree is shallow; the bound stops a broken tree from looping.
        for (int depth = 0; type != null && !type.isRoot() && depth < 10; depth++) {
            ActivityTypeRef rootRef = type.getRootRef() != null ? type.getRootRef() : type.getParentRef();
            type = rootRef == null ? null : fetch(rootRef.getId());
        }
        return type;
    }

    private ActivityType findDefaultRecordActivityType() {
        ActivityType firstLocationAware = null;
        try {
            for (ActivityType type : activityTypeManager.fetchActivityTypeList().getAll()) {
                if (!type.isRoot() || !type.isLocationAware()) {
                    continue;
                }
                if (getGroup(type) == WorkoutActivityTypeGroup.RUN) {
                    return type;
                }
                if (firstLocationAware == null) {
                    firstLocationAware = type;
                }
            }
        } catch (UaException e) {
            MmfLogger.error("ActivityTypeManagerHelper: could not read the activity types", e);
        }
        return firstLocationAware;
    }

    /**
     * Makes the type the one selected for recording, kept across restarts.
     */
    public synchronized void select(ActivityType activityType) {
        selectedRecordActivityType = activityType;
        selectedRecordActivityTypeId = activityType.getRef() != null ? activityType.getRef().getId() : null;
        getPrefs().edit().putString(SELECTED_RECORD_ACTIVITY_TYPE_ID, selectedRecordActivityTypeId).apply();
    }

    private ActivityType fetch(String id) {
        try {
            return activityTypeManager.fetchActivityType(ActivityTypeRef.getBuilder().setActivityTypeId(id).build());
        } catch (UaException e) {
            MmfLogger.error("ActivityTypeManagerHelper: could not read activity type " + id, e);
            return null;
        }
    }

    private SharedPreferences getPrefs() {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
