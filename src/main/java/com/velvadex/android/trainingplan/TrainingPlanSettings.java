package com.velvadex.android.trainingplan;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

/**
 * Training plan state kept on the handset in its own preferences: the session the recorder
 * coaches (the current session), the sessions paired with a recorded workout, whether the user has
 * an active dynamic plan and whether the training plan screens have been opened. One instance per
 * process.
 */
public class TrainingPlanSettings {
    private static final String PREFS_NAME = "TrainingPlanSettings";
    private static final String KEY_CURRENT_SESSION_HREF = "currentSessionHref";
    private static final String KEY_PAIRED_SESSION_HREFS = "pairedSessionHrefs";
    private static final String KEY_HAS_ACTIVE_DYNAMIC_PLAN = "hasActiveDynamicPlan";
    private static final String KEY_HAVE_OPENED_TP_UI = "haveOpenedTpUi";

    private static TrainingPlanSettings instance;

    private final SharedPreferences preferences;

    private TrainingPlanSettings(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized TrainingPlanSettings getInstance(Context context) {
        if (instance == null) {
            instance = new TrainingPlanSettings(context);
        }
        return instance;
    }

    /**
     * The href of the session the recorder coaches, or null when there is none.
     */
    public String getCurrentSessionHRef() {
        return preferences.getString(KEY_CURRENT_SESSION_HREF, null);
    }

    /**
     * True when the session has been paired with a recorded workout on this handset.
     */
    public boolean isSessionPaired(String sessionHref) {
        return sessionHref != null && getPairedSessionHrefs().contains(sessionHref);
    }

    /**
     * Forgets the pairing of the session, once it has been unpaired on the server.
     */
    public void removeSessionRefAfterUnpairIfPresent(String sessionHref) {
        Set<String> paired = getPairedSessionHrefs();
        if (paired.remove(sessionHref)) {
            preferences.edit().putStringSet(KEY_PAIRED_SESSION_HREFS, paired).apply();
        }
    }

    public void setHasActiveDynamicPlan(boolean hasActiveDynamicPlan) {
        preferences.edit().putBoolean(KEY_HAS_ACTIVE_DYNAMIC_PLAN, hasActiveDynamicPlan).apply();
    }

    /**
     * Records that the user has opened the training plan screens.
     */
    public void setHaveOpenedTpUi() {
        preferences.edit().putBoolean(KEY_HAVE_OPENED_TP_UI, true).apply();
    }

    private Set<String> getPairedSessionHrefs() {
        // A copy: the set getStringSet returns must not be changed.
        return new HashSet<String>(preferences.getStringSet(KEY_PAIRED_SESSION_HREFS, new HashSet<String>()));
    }
}
