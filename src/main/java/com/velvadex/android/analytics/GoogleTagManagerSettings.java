package com.velvadex.android.analytics;

import android.content.Context;
import android.content.SharedPreferences;

import com.velvadex.android.R;
import com.velvadex.android.config.qualifier.ForApplication;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Which tag manager container the app loads (the release one, or the debug one chosen on the
 * developer screen) and the analytics tracking id.
 */
@Singleton
public class GoogleTagManagerSettings {

    private static final String PREFS_NAME = "gtmSettings";
    private static final String DEBUG_CONTAINER = "debugContainer";

    /**
     * The containers the developer screen offers.
     */
    public enum Override {
        RELEASE,
        DEBUG
    }

    private final Context context;

    @Inject
    public GoogleTagManagerSettings(@ForApplication Context context) {
        this.context = context;
    }

    /**
     * The debug container's id while the debug override is on, else the release container's.
     */
    public String getContainerId() {
        return isDebugContainer() ? getDebugContainerId() : context.getString(R.string.gtm_container_id);
    }

    public String getDebugContainerId() {
        return context.getString(R.string.gtm_debug_container_id);
    }

    public String getTrackingId() {
        return context.getString(R.string.ga_tracking_id);
    }

    /**
     * Chooses the debug (true) or release container from the next container load on.
     */
    public void setDebugContainer(boolean debugContainer) {
        getPrefs().edit().putBoolean(DEBUG_CONTAINER, debugContainer).apply();
    }

    private boolean isDebugContainer() {
        return getPrefs().getBoolean(DEBUG_CONTAINER, false);
    }

    private SharedPreferences getPrefs() {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
