package com.velvadex.android.trainingplan;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

/**
 * The training plan state kept on the device: the session chosen for the next workout, the
 * sessions paired with a workout here (shown as completed until the server says so), whether the
 * user has an active dynamic plan and has opened the training plan screens.
 */
public class TrainingPlanSettings {

    private static final String PREF_NAME = "trainingPlanSettings";
    private static final String CURRENT_SESSION_HREF = "currentSessionHref";
    private static final String CURRENT_SESSION_TIME = "currentSessionTime";
    private static final String PAIRED_SESSION_HREFS = "pairedSessionHrefs";
    private static final String HAS_ACTIVE_DYNAMIC_PLAN = "hasActiveDynamicPlan";
    private static final String HAVE_OPENED_TP_UI = "haveOpenedTpUi";
    private static final String POPUPS_DISABLED_UNTIL = "popupsDisabledUntil";

    private static TrainingPlanSettings instance;

    private final Context appContext;
    private final SharedPreferences prefs;

    private TrainingPlanSettings(Context context) {
        appContext = context.getApplicationContext();
        prefs = appContext.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The one instance, over the application's preferences.
     */
    public static synchronized TrainingPlanSettings getInstance(Context context) {
        if (instance == null || instance.appContext != context.getApplicationContext()) {
            instance = new TrainingPlanSettings(context);
        }
        return instance;
    }

    /**
     * The href of the session the next workout is for, or null when none is chosen.
     */
    public String getCurrentSessionHRef() {
        return prefs.getString(CURRENT_SESSION_HREF, null);
    }

    /**
     * When the current session was chosen (milliseconds since the epoch), 0 when none is.
     */
    public long getCurrentSessionTime() {
        return prefs.getLong(CURRENT_SESSION_TIME, 0L);
    }

    /**
     * Chooses the session the next workout is for, at the given time.
     */
    public void setCurrentSession(String href, long time) {
        prefs.edit().putString(CURRENT_SESSION_HREF, href).putLong(CURRENT_SESSION_TIME, time).apply();
    }

    /**
     * Forgets the chosen session.
     */
    public void clearCurrentSession() {
        prefs.edit().remove(CURRENT_SESSION_HREF).remove(CURRENT_SESSION_TIME).apply();
    }

    /**
     * Whether a workout was paired with the session on this device.
     */
    public boolean isSessionPaired(String href) {
        return prefs.getStringSet(PAIRED_SESSION_HREFS, new HashSet<String>()).contains(href);
    }

    /**
     * Records that a workout was paired with the session on this device.
     */
    public void addPairedSession(String href) {
        Set<String> paired = new HashSet<>(prefs.getStringSet(PAIRED_SESSION_HREFS, new HashSet<String>()));
        paired.add(href);
        prefs.edit().putStringSet(PAIRED_SESSION_HREFS, paired).apply();
    }

    /**
     * Drops the local pairing of a session after it was unpaired, if there is one.
     */
    public void removeSessionRefAfterUnpairIfPresent(String href) {
        Set<String> paired = new HashSet<>(prefs.getStringSet(PAIRED_SESSION_HREFS, new HashSet<String>()));
        if (paired.remove(href)) {
            prefs.edit().putStringSet(PAIRED_SESSION_HREFS, paired).apply();
        }
    }

    public void setHasActiveDynamicPlan(boolean hasActiveDynamicPlan) {
        prefs.edit().putBoolean(HAS_ACTIVE_DYNAMIC_PLAN, hasActiveDynamicPlan).apply();
    }

    /**
     * Records that the user has opened the training plan screens.
     */
    public void setHaveOpenedTpUi() {
        prefs.edit().putBoolean(HAVE_OPENED_TP_UI, true).apply();
    }

    /**
     * Keeps training plan popups from showing until the given time (milliseconds since the epoch).
     */
    public void setPopupsDisabledUntil(long time) {
        prefs.edit().putLong(POPUPS_DISABLED_UNTIL, time).apply();
    }
}
