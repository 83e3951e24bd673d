/*
 * Runs per-user housekeeping around sign-in. onLogout disconnects services and wipes locally
 * cached user data. onLogin and onStartup record the current user id in a private preferences file
 * and pass the user id and sync prefs to the jump-test manager. onLogin compares the stored id
 * with the new one to decide whether remembered devices must be forgotten, and writes the new id
 * only after that check. All collaborators arrive through field injection, so each method assumes
 * the fields are already set.
 */
package com.velvadex.android.user;

import android.content.Context;
import android.content.SharedPreferences;

import com.velvadex.android.activity.device.atlas.DeviceWrapperCache;
import com.velvadex.android.api.MfpApiManager;
import com.velvadex.android.auth.CustomAuthenticationManager;
import com.velvadex.android.checker.FeatureChecker;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.common.SystemFeatures;
import com.velvadex.android.common.UserLogoutPreferencesManager;
import com.velvadex.android.common.Utils;
import com.velvadex.android.config.qualifier.ForApplication;
import com.velvadex.android.dal.ExecutorTask;
import com.velvadex.android.dal.settings.gear.GearSettingsDao;
import com.velvadex.android.dal.workouts.WorkoutManager;
import com.velvadex.android.dal.workouts.pending.ActivityTypeManagerHelper;
import com.velvadex.android.device.DeviceManagerWrapper;
import com.velvadex.android.notification.inbox.NotificationsPendingCountCache;
import com.velvadex.android.premium.PremiumManager;
import com.velvadex.android.sensor.HwSensorManager;
import com.velvadex.android.social.SocialManager;
import com.velvadex.android.storage.UserInfo;
import com.velvadex.android.trainingplan.TrainingPlanSettings;
import com.ua.qualevel.control.jumptest.communication.AtlasJumpTestManager;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.internal.gcm.GcmManager;
import com.ua.zenvenix.premium.user.UserManager;

import io.uacf.core.auth.UacfAuthProvider;
import io.uacf.dataseries.internal.model.metadata.SyncPrefItem;
import io.uacf.dataseries.sdk.UacfDataseriesException;
import io.uacf.dataseries.sdk.UacfDataseriesStore;

import java.util.List;

import javax.inject.Inject;

public class UserSettingsHelper {

    /**
     * Serves as both the preferences file name and the key inside that file.
     */
    private static final String CURRENT_USER_ID = "currentUserId";

    @Inject
    AtlasJumpTestManager atlasJumpTestManager;

    @ForApplication
    @Inject
    Context context;

    @Inject
    CustomAuthenticationManager authManager;

    @Inject
    UserManager userManager;

    @Inject
    WorkoutManager workoutManager;

    @Inject
    SocialManager socialManager;

    @Inject
    GearSettingsDao gearSettingsDao;

    @Inject
    PremiumManager premiumManager;

    @Inject
    FeatureChecker featureChecker;

    @Inject
    DeviceManagerWrapper deviceManagerWrapper;

    @Inject
    SystemFeatures systemFeatures;

    @Inject
    ActivityTypeManagerHelper activityTypeManagerHelper;

    @Inject
    HwSensorManager hwSensorManager;

    @Inject
    GcmManager gcmManager;

    @Inject
    MfpApiManager mfpApiManager;

    @Inject
    DeviceWrapperCache deviceWrapperCache;

    @Inject
    NotificationsPendingCountCache notificationsPendingCountCache;

    @Inject
    UserLogoutPreferencesManager userLogoutPreferencesManager;

    @Inject
    UacfAuthProvider    authProvider;

    @Inject
    UacfDataseriesStore uacfDataseriesStore;

    private SharedPreferences getPreferences()
    {
        return context.getSharedPreferences(CURRENT_USER_ID, Context.MODE_PRIVATE);
    }

    /**
     * Tears down in a fixed order: sensor and GCM links first, then the auth manager's logout,
     * then local caches and stored settings. A GCM failure is logged and the rest still runs, but
     * any other exception from these calls ends the method and skips every later step.
     */
    public void onLogout() {
        if(hwSensorManager.isSensorConnected()) {
            hwSensorManager.disconnectSensor();
        }

        try {
            gcmManager.disconnectFromGcm();
        } catch (UaException e) {
            MmfLogger.error("Could not unregister app/device for GCM Notifications", e);
        }

        authManager.onLogout();

        // clear user data
        UserInfo.setUserInfoDataBoolean("skipProfilePrompt", false);
        // Route and activity type are reset to 0 and the route name to an empty string, so no
        // selection carries over to the next user.
        UserInfo.setUserInfoDataInt("routeId", 0);
        UserInfo.setUserInfoDataString("routeName", "");
        UserInfo.setUserInfoDataInt("workoutActivityTypeId", 0);

        TrainingPlanSettings settings = TrainingPlanSettings.getInstance(context);
        settings.setHasActiveDynamicPlan(false);
        socialManager.removeAllTokens(null);

        // delete all saved workouts from handset
        workoutManager.deleteWorkoutInfoFromHandset();

        // clear feature checker
        featureChecker.clear();

        // clear user gear settings
        gearSettingsDao.resetAll();

        // disconnect MFP
        mfpApiManager.disconnect();

        // clear cached device life stats
        deviceWrapperCache.clearCachedLifeStats();

        // clear cached notification count
        notificationsPendingCountCache.clearCache();

        // clear activity type cache
        activityTypeManagerHelper.clearActivityTypeCache();

        // clear counting calories preference
        userLogoutPreferencesManager.getCountingCaloriesPreferences().clear();
    }

    /**
     * The id saved at the last sign-in lets this tell a returning user from a different one. If no
     * id was saved yet, previousUserId is null and equals returns false, so a first sign-in also
     * counts as a user change.
     */
    public void onLogin() {
        Utils.assertBackgroundThread();

        String previousUserId = getPreferences().getString(CURRENT_USER_ID, null);
        String currentUserId = userManager.getCurrentUserRef().getId();
        if (!currentUserId.equals(previousUserId)) {
            // Remembered devices are forgotten only on a user change, and only when the system
            // reports BLE support. The same user signing in again keeps them.
            if (systemFeatures.hasBleSupport()) {
                deviceManagerWrapper.forgetRememberedDevices();
            }
        }

        // The jump-test user id is set directly, but the sync prefs go to a background task, so
        // they may still be pending when this method returns.
        setUserIdForJumpTest();
        setSyncPrefsForJumpTest();

        // Written last so that the comparison above still sees the previous user's id. apply
        // updates the in-memory value at once and writes it to disk asynchronously.
        getPreferences().edit().putString(CURRENT_USER_ID, currentUserId).apply();
    }

    /**
     * Unlike onLogin, stores the id without comparing it, so startup never clears remembered
     * devices.
     */
    public void onStartup() {
        Utils.assertBackgroundThread();

        getPreferences().edit().putString(CURRENT_USER_ID, userManager.getCurrentUserRef().getId()).apply();

        setUserIdForJumpTest();
        setSyncPrefsForJumpTest();
    }

    private void setUserIdForJumpTest() {
        // Get the current user ID from the auth provider.
        String userId = authProvider.getDomainUserId();
        atlasJumpTestManager.setUserId(userId);
    }

    private void setSyncPrefsForJumpTest() {
        MySetSyncPrefsForJumpTestTask syncPrefsForJumpTestTask = new MySetSyncPrefsForJumpTestTask();
        syncPrefsForJumpTestTask.execute();
    }

    /**
     * Copies the jump-test manager's sync prefs into the dataseries store. A null or empty list is
     * skipped so the store is not called with nothing. A store failure is reported, and the task
     * still returns null.
     */
    private class MySetSyncPrefsForJumpTestTask extends ExecutorTask<Void, Void, Void> {

        @Override
        protected Void onExecute(Void... params) {

            List<SyncPrefItem> syncPrefItemList = atlasJumpTestManager.getSyncPrefs();
            if (syncPrefItemList != null && !syncPrefItemList.isEmpty()) {

                try {
                    uacfDataseriesStore.setSyncPrefs(syncPrefItemList);
                } catch (UacfDataseriesException e) {
                    MmfLogger.reportError("Error Setting Sync Prefs", e);
                }
            }

            return null;
        }
    }
}
