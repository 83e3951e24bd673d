package com.velvadex.android.checker;

import android.content.Context;
import android.content.SharedPreferences;

import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.config.qualifier.ForApplication;
import com.velvadex.android.dal.ExecutorTask;
import com.velvadex.android.event.EventBus;
import com.velvadex.android.event.type.FeatureCheckerRetrieveEvent;
import com.ua.zenvenix.internal.feature.Feature;
import com.ua.zenvenix.internal.feature.FeatureManager;
import com.ua.zenvenix.premium.user.UserManager;

import java.util.HashSet;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The server-side switches (features) the signed-in user has. check() reads them from the
 * server; the answers are kept in the shared preferences "featureChecker", so they hold across
 * app runs and are read without waiting. Each read that succeeds posts a
 * FeatureCheckerRetrieveEvent, and the screens that depend on a feature redraw.
 */
@Singleton
public class FeatureChecker {

    static final String PREFS_NAME = "featureChecker";

    // The server's feature names.
    static final String FEATURE_NOTIFICATION_INBOX = "notification_inbox";
    static final String FEATURE_PREMIUM_MENU_UPGRADE_COLOR = "premium_menu_upgrade_color";
    static final String FEATURE_GPS_RESET = "gps_reset";
    static final String FEATURE_WEATHER = "weather";

    // The keys they are kept under ("hasNotificationInbox" is also written by BellIconManager's
    // test toggle).
    static final String KEY_NOTIFICATION_INBOX = "hasNotificationInbox";
    static final String KEY_PREMIUM_MENU_UPGRADE_COLOR = "hasPremiumMenuUpgradeColor";
    static final String KEY_GPS_RESET = "hasGpsReset";
    static final String KEY_WEATHER = "hasWeather";

    @Inject
    @ForApplication
    Context context;

    @Inject
    FeatureManager featureManager;

    @Inject
    UserManager userManager;

    @Inject
    EventBus eventBus;

    @Inject
    public FeatureChecker() {
    }

    /**
     * Reads the signed-in user's features in the background; returns at once. A failed read keeps
     * the answers stored before and posts nothing.
     */
    public void check() {
        if (userManager.isAuthenticated()) {
            new FeatureFetchTask().execute();
        }
    }

    /**
     * Forgets every stored answer (on logout): all features read as off until the next check.
     */
    public void clear() {
        getPrefs().edit().clear().apply();
    }

    /** Whether the notification inbox (bell icon, inbox sync) is on. */
    public boolean hasNotificationInboxFeature() {
        return getPrefs().getBoolean(KEY_NOTIFICATION_INBOX, false);
    }

    /** Whether the drawer's upgrade item is highlighted. */
    public boolean hasPremiumMenuUpgradeColorFeature() {
        return getPrefs().getBoolean(KEY_PREMIUM_MENU_UPGRADE_COLOR, false);
    }

    /** Whether the location manager may reset the GPS when it gets no fix. */
    public boolean hasGpsResetFeature() {
        return getPrefs().getBoolean(KEY_GPS_RESET, false);
    }

    /** Whether a workout's weather is shown. */
    public boolean hasWeatherFeature() {
        return getPrefs().getBoolean(KEY_WEATHER, false);
    }

    private SharedPreferences getPrefs() {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    private class FeatureFetchTask extends ExecutorTask<Void, Void, Set<String>> {
        @Override
        protected Set<String> onExecute(Void... params) {
            Set<String> names = new HashSet<String>();
            try {
                for (Feature feature : featureManager.fetchFeatureList(userManager.getCurrentUserRef()).getAll()) {
                    names.add(feature.getName());
                }
            } catch (Exception e) {
                MmfLogger.warn("FeatureChecker could not read the features", e);
                return null;
            }
            getPrefs().edit()
                    .putBoolean(KEY_NOTIFICATION_INBOX, names.contains(FEATURE_NOTIFICATION_INBOX))
                    .putBoolean(KEY_PREMIUM_MENU_UPGRADE_COLOR, names.contains(FEATURE_PREMIUM_MENU_UPGRADE_COLOR))
                    .putBoolean(KEY_GPS_RESET, names.contains(FEATURE_GPS_RESET))
                    .putBoolean(KEY_WEATHER, names.contains(FEATURE_WEATHER))
                    .commit();
            return names;
        }

        @Override
        protected void onPostExecute(Set<String> names) {
            if (names != null) {
                eventBus.post(new FeatureCheckerRetrieveEvent());
            }
        }
    }
}
