/*
 * Runs the app's start-up work in stages. onApplicationCreated sets up, in a fixed order, the user
 * agent, the support SDK, Facebook, analytics, notification cleanup, activity types, record
 * recovery, system time and premium. onApplicationLoad then runs an ApplicationLoadTask: it does
 * the cold step of version-upgrade bookkeeping, then the warm steps of ORM config, activity-type
 * caching, billing, wear and Pebble, signed-in user tasks and sync. When that finishes it sets
 * applicationLoaded and calls the callback. onHostFragmentReady runs quick checks once a
 * HostActivity exists. Every stage relies on the injected collaborators being set before it is
 * called.
 */
package com.velvadex.android.config;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;

import com.facebook.FacebookSdk;
import com.getpebble.android.kit.PebbleKit;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.j256.ormlite.dao.DaoManager;
import com.j256.ormlite.table.DatabaseTableConfigLoader;
import com.velvadex.android.R;
import com.velvadex.android.activity.core.HostActivity;
import com.velvadex.android.ads.AdvertisingIdManager;
import com.velvadex.android.analytics.AnalyticsManager;
import com.velvadex.android.analytics.UpdateUserAnalyticsTask;
import com.velvadex.android.auth.CustomAuthenticationManager;
import com.velvadex.android.checker.AntSensorChecker;
import com.velvadex.android.checker.FeatureChecker;
import com.velvadex.android.checker.PremiumChecker;
import com.velvadex.android.checker.RatingCampaignChecker;
import com.velvadex.android.checker.UserChecker;
import com.velvadex.android.common.Device;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.config.qualifier.ForApplication;
import com.velvadex.android.dal.ExecutorTask;
import com.velvadex.android.dal.workouts.pending.ActivityTypeManagerHelper;
import com.velvadex.android.dal.workouts.pending.PendingWorkoutManager;
import com.velvadex.android.externalsync.googlefit.GoogleFitManager;
import com.velvadex.android.externalsync.shealth.SHealthConnectManager;
import com.velvadex.android.gcm.GcmRegisterTask;
import com.velvadex.android.premium.PremiumManager;
import com.velvadex.android.premium.PremiumUpgradeFragment;
import com.velvadex.android.premium.google.GoogleConfig;
import com.velvadex.android.record.RecordManager;
import com.velvadex.android.record.RecordNotificationManager;
import com.velvadex.android.remote.PebbleWatchManager;
import com.velvadex.android.remote.WearRemoteControlHostService;
import com.velvadex.android.rollout.RolloutManager;
import com.velvadex.android.sensor.gps.LocationManager;
import com.velvadex.android.storage.UserInfo;
import com.velvadex.android.sync.MmfSyncGroup;
import com.velvadex.android.sync.MmfSyncScheduler;
import com.velvadex.android.time.NtpSystemTime;
import com.velvadex.android.tos.TosUpdateChecker;
import com.velvadex.android.user.UserSettingsHelper;
import com.velvadex.android.version.VersionChecker;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.activitytype.ActivityTypeInputStreamProvider;
import com.ua.zenvenix.activitytype.ActivityTypeManager;
import com.ua.zenvenix.premium.user.UserManager;
import com.zendesk.logger.Logger;
import com.zendesk.sdk.network.impl.ZendeskConfig;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.sql.SQLException;
import java.util.Locale;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.inject.Singleton;

/*
 * Class for interacting with framework components
 * that require life-cycle events
 */
@Singleton
public class ApplicationLifecycle {
    /**
     * Qualified with ForApplication, so it receives the Context bound under that qualifier. Every
     * resource, preference, service and receiver call below goes through it.
     */
    @ForApplication
    @Inject
    Context applicationContext;
    @Inject
    CustomAuthenticationManager authManager;
    @Inject
    AnalyticsManager analytics;
    @Inject
    RecordNotificationManager notificationManager;
    @Inject
    VersionChecker versionChecker;
    @Inject
    TosUpdateChecker tosUpdateChecker;
    @Inject
    UserManager userManager;
    @Inject
    RecordManager recordManager;
    @Inject
    LocationManager locationManager;
    @Inject
    PebbleWatchManager pebbleWatchManager;
    @Inject
    AppConfig appConfig;
    @Inject
    PremiumManager premiumManager;
    @Inject
    GoogleConfig googleConfig;
    @Inject
    GoogleFitManager fitManager;
    @Inject
    SHealthConnectManager sHealthConnectManager;
    @Inject
    FeatureChecker featureChecker;
    @Inject
    RatingCampaignChecker ratingCampaignChecker;
    @Inject
    ActivityTypeManager activityTypeManager;
    /**
     * Held as a Provider. onApplicationWarm-time code in onApplicationLoadWarm calls get() on it
     * and sets a forced refresh on the returned task before executing it.
     */
    @Inject
    Provider<UpdateUserAnalyticsTask> updateUserDimensionsTaskProvider;
    /**
     * Used the same way as the Provider above, but only for signed-in users during a warm load.
     */
    @Inject
    Provider<GcmRegisterTask> gcmRegisterTaskProvider;
    @Inject
    PendingWorkoutManager pendingWorkoutManager;
    @Inject
    UserSettingsHelper userSettingsHelper;
    @Inject
    ActivityTypeManagerHelper activityTypeManagerHelper;
    @Inject
    UserChecker userChecker;
    @Inject
    PremiumChecker premiumChecker;
    @Inject
    MmfSyncScheduler syncScheduler;
    @Inject
    AdvertisingIdManager advertisingIdManager;
    @Inject
    AntSensorChecker antSensorChecker;
    @Inject
    RolloutManager rolloutManager;

    /**
     * Written only in ApplicationLoadTask.onPostExecute, never in onException, and never set back
     * to false.
     */
    private boolean applicationLoaded = false;

    /**
     * Called when the application is created.
     * The order of the operations done here is important.
     */
    public void onApplicationCreated() {
        // Runs before any other step; checkUpgrade later reads and writes its stored version code
        // through UserInfo.
        UserInfo.init();

        setupUserAgent();
        setupZendesk();

        FacebookSdk.sdkInitialize(applicationContext);

        // Google Analytics
        analytics.init();
        // Analytics is initialized and its tracking info updated before authManager receives it,
        // so the authentication manager is handed an analytics manager that is already set up.
        analytics.updateTrackingInfo();
        authManager.initAnalytics(analytics);

        // Clean up notification
        // Note: This must be called before RecordManager.checkRecovery()
        notificationManager.clearOrphanedNotification();

        // Initialize ActivityTypeManager
        // Note: This must be called before RecordManager.checkRecovery()
        activityTypeManagerHelper.init();

        // Check for Record recovery
        // Note: This must be called after:
        // 1. RecordNotificationManager recovery
        // 2. ActivityTypeManager
        recordManager.checkRecovery();

        // Initializes our version of system time provider
        NtpSystemTime.getInstance().init();

        premiumManager.init();
    }

    /**
     * Builds a string of the form AppName/VersionName (Android/release; locale). When both
     * manufacturer and model are non-empty it adds manufacturer (model; device id; carrier).
     * Example: manufacturer Foo, model FooX1, device fx, id AB12, carrier Net, locale en_US, app
     * App 1.0 on release 9 gives App/1.0 (Android/9; en_US) Foo (X1; fx AB12; Net). Any exception
     * is logged and leaves http.agent as it was.
     */
    private void setupUserAgent() {
        try {
            // Build a custom User-Agent and set it as the default http.agent
            String manufacturer = android.os.Build.MANUFACTURER;
            String model = android.os.Build.MODEL;
            String deviceName = android.os.Build.DEVICE;
            String deviceID = android.os.Build.ID;

            //Get the device's carrier name
            String deviceCarrier;
            deviceCarrier = Device.getCarrier(applicationContext);

            StringBuilder userAgent = new StringBuilder();
            userAgent.append(appConfig.getAppName())
                    .append("/")
                    .append(appConfig.getVersionName())
                    .append(" (")
                    .append("Android")
                    .append("/")
                    .append(android.os.Build.VERSION.RELEASE)
                    .append("; ")
                    .append(Locale.getDefault().toString())
                    .append(")");

            if (!TextUtils.isEmpty(manufacturer) && !TextUtils.isEmpty(model)) {
                userAgent.append(" ");
                // Removes the manufacturer from the start of the model only on an exact,
                // case-sensitive prefix match; any other model is kept whole.
                if (model.startsWith(manufacturer)) {
                    model = model.substring(manufacturer.length());
                }
                userAgent.append(manufacturer)
                        .append(" (")
                        .append(model);

                if (!TextUtils.isEmpty(deviceName) && !TextUtils.isEmpty(deviceID)){
                    userAgent.append("; ").append(deviceName).append(" ").append(deviceID);
                }

                if(!TextUtils.isEmpty(deviceCarrier)){
                    userAgent.append("; ").append(deviceCarrier);
                }

                userAgent.append(")");
            }

            // http.agent is a process-wide system property, so the value applies to every HTTP
            // client in the process that reads it.
            System.setProperty("http.agent",userAgent.toString());

        } catch (Exception e) {
            MmfLogger.error("Failed to setup custom User-Agent.", e);
        }
    }

    /**
     * Turns off Zendesk logging and initializes its shared config with the domain, application id
     * and OAuth client id from string resources, then sets the current default locale. Nothing
     * here catches exceptions, so a failure leaves onApplicationCreated before Facebook and
     * analytics are set up.
     */
    private void setupZendesk(){
        Logger.setLoggable(false);
        ZendeskConfig.INSTANCE.init(applicationContext,
                applicationContext.getString(R.string.zendeskDomainName),
                applicationContext.getString(R.string.zendeskApplicationId),
                applicationContext.getString(R.string.zendeskOauthClientId));
        ZendeskConfig.INSTANCE.setDeviceLocale(java.util.Locale.getDefault());
    }

    public boolean isApplicationLoaded() {
        return applicationLoaded;
    }

    /**
     * Always passes true, so each load takes the cold path, which runs checkUpgrade and then the
     * whole warm path. The callback may be null; the task checks for that before using it.
     */
    public void onApplicationLoad(ApplicationLoadCallback callback) {
        ApplicationLoadTask task = new ApplicationLoadTask(true, callback);
        task.execute();
    }

    /**
     * Runs every checker in a fixed order, passing the host activity only to the version and terms
     * checks. It then shows PremiumUpgradeFragment over the host when premiumManager asks for the
     * upgrade nag. Last, it lets the scheduler add a periodic sync if the scheduler decides one is
     * needed.
     */
    public void onHostFragmentReady(HostActivity hostActivity) {

        // Run quick checks
        premiumChecker.check();
        versionChecker.checkVersion(hostActivity);
        userChecker.check();
        featureChecker.check();
        ratingCampaignChecker.check();
        tosUpdateChecker.checkUpdate(hostActivity);
        antSensorChecker.check();

        if (premiumManager.shouldShowUpgradeNag()) {
            hostActivity.show(PremiumUpgradeFragment.class, PremiumUpgradeFragment.createArgs(false, true));
        }

        syncScheduler.schedulePeriodicSyncIfNecessary();
    }

    protected void onApplicationLoadCold() {
        MmfLogger.debug("APPSTART: COLD");

        // Do things needed on the FIRST APP LOAD
        // ONLY

        // NOTE: This must be before WARM
        checkUpgrade();

        onApplicationLoadWarm();
    }

    protected void onApplicationLoadWarm() {

        MmfLogger.debug("APPSTART: WARM");

        // Runs first in the warm path, so any DAO created after this point can use the table
        // configs cached in DaoManager.
        loadOrmliteConfig();

        // Initialize ActivityTypeManager
        preCacheActivityTypes();

        locationManager.getLastZip();

        // Update User dimensions for GA
        UpdateUserAnalyticsTask updateUserAnalyticsTask = updateUserDimensionsTaskProvider.get();
        updateUserAnalyticsTask.setForceRefresh(true);
        updateUserAnalyticsTask.execute();

        // If Google Play Services is present we can use Google Play Billing.
        // Else we disable billing.
        boolean hasGooglePlayServices = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(applicationContext) == ConnectionResult.SUCCESS;
        if (hasGooglePlayServices) {
            premiumManager.enableBilling();
            fitManager.init();
            // Connects only when all three hold: the user is signed in, billing is supported, and
            // googleConfig reports that setup has not run yet.
            if (userManager.isAuthenticated() && premiumManager.isBillingSupported() && !googleConfig.hasRunSetup() ) {
                googleConfig.connectToPlayServices();
            }
        } else {
            premiumManager.disableBilling();
        }

        // Initialize WearRemoteControlService
        applicationContext.startService(new Intent(applicationContext, WearRemoteControlHostService.class));

        // Setup Pebble receivers
        // And initialized if Pebble is already connected
        PebbleKit.registerPebbleConnectedReceiver(applicationContext, pebbleWatchManager.mPebbleConnectedBroadcastReceiver);
        PebbleKit.registerPebbleDisconnectedReceiver(applicationContext, pebbleWatchManager.mPebbleDisconnectedBroadcastReceiver);
        // The receivers only see later connect and disconnect broadcasts, so a watch that was
        // already connected before registration is handled here instead.
        if (PebbleKit.isWatchConnected(applicationContext)) {
            pebbleWatchManager.init();
        }

        // init runs for every user, while connect below runs only for signed-in users.
        sHealthConnectManager.init();

        // Everything in this block needs a signed-in user: pending-workout processing, GCM
        // registration tagged with the location string APP LOAD, user-settings start-up and the
        // SHealthConnectManager connection.
        if (userManager.isAuthenticated()) {
            // Process pending workouts
            pendingWorkoutManager.processAllPendingWorkoutAsync();

            // Register user to GCM
            GcmRegisterTask gcmRegisterTask = gcmRegisterTaskProvider.get();
            gcmRegisterTask.setLocation("APP LOAD");
            gcmRegisterTask.execute();

            // Call onStartup for UserSettingHelper
            userSettingsHelper.onStartup();

            sHealthConnectManager.connect();
        }

        // Initialize advertising id
        advertisingIdManager.init();

        // The Startup sync group is queued on every load, whether or not a user is signed in;
        // logging the rollout variants is the last warm step.
        syncScheduler.enqueue(MmfSyncGroup.Startup);

        rolloutManager.logAllVariants();
    }

    /**
     * Compares the stored version code with the fixed code in version. When the stored one is
     * lower, it runs the Whats New migration and then stores the fixed code, so later loads skip
     * this branch. A stored code of 0 also passes the check, changes nothing in
     * checkWhatsNewUpgrade and then gets the fixed code stored.
     */
    private void checkUpgrade() {
        //version upgrade check (for whatsnew)
        int version = 17030100;
        int previousVersion = UserInfo.getVersionCode();

        if(previousVersion < version){

            // check for whats new upgrade
            checkWhatsNewUpgrade(previousVersion);

            //now update latest version code
            UserInfo.setVersionCode(version);
        }
    }

    /**
     * Marks "pre-3.10" as the seen Whats New version for users upgrading
     * from an older version that never recorded a seen version.
     */
    private void checkWhatsNewUpgrade(int previousVersion) {

        // if previousVersion is 0 then it is a new install, so nothing to do

        SharedPreferences sharedPref = getSharedPreferences("Whats_New");

        //if there is no version has ever been seen
        if( previousVersion != 0 && previousVersion < 3100000 && sharedPref.getString("versionSeen", null) == null ){
            // set shared preference to "pre-3.10"
            SharedPreferences.Editor editor = sharedPref.edit();
            // Worked case: previousVersion 3050000 is non-zero and below 3100000, so with no
            // versionSeen stored it becomes pre-3.10. previousVersion 0 or 3100000, or any
            // existing versionSeen, leaves the preferences untouched.
            editor.putString("versionSeen", "pre-3.10");
            // apply updates the in-memory preferences at once and writes to disk asynchronously,
            // so later reads in this process see the value immediately.
            editor.apply();
        }
    }

    /**
     * Opens the named preferences file with MODE_PRIVATE, so it is private to this app.
     */
    private SharedPreferences getSharedPreferences(String string){
        return applicationContext.getSharedPreferences(string, Context.MODE_PRIVATE);
    }

    private void preCacheActivityTypes() {
        new ActivityTypePreCacheTask().execute();
    }

    /**
     * Runs through ExecutorTask. It first seeds the activity-type cache from the bundled
     * activity_types raw resource, then fetches the list. A UaException from either call is logged
     * and ends the task, so a failure while seeding also skips the fetch. It always returns null.
     */
    private class ActivityTypePreCacheTask extends ExecutorTask<Void,Void,Void> {
        @Override
        protected Void onExecute(Void... params) {
            try {
                // Enable InputStream to be used as a ActivityTypeInputStreamProvider
                activityTypeManager.preCacheDefaultActivityTypeList(new InputStreamCallback());
                activityTypeManager.fetchActivityTypeList();
            } catch (UaException e) {
                MmfLogger.error("Error processing activity type caching", e);
            }
            return null;
        }


        /**
         * Opens a new stream over the raw resource on every call instead of reusing one; this
         * method does not close it.
         */
        private class InputStreamCallback implements ActivityTypeInputStreamProvider{
            @Override
            public InputStream createInputStream() {
                return applicationContext.getResources().openRawResource(R.raw.activity_types);
            }
        }
    }

    /**
     * Carries the cold/warm choice and an optional callback. onExecute runs the chosen path;
     * onPostExecute marks the lifecycle loaded and calls onFinish; onException runs the base
     * handling and then onFailed. An exception thrown during the load, such as the
     * IllegalStateException from loadOrmliteConfig, stops the path at that step, so the remaining
     * warm steps do not run.
     */
    private class ApplicationLoadTask extends ExecutorTask<Void,Void,Void> {
        private boolean isCold;
        private ApplicationLoadCallback callback;
        public ApplicationLoadTask (boolean isCold,ApplicationLoadCallback callback) {
            super();
            this.isCold = isCold;
            this.callback = callback;
        }

        @Override
        protected Void onExecute(Void... params) {
            if (isCold) {
                onApplicationLoadCold();
            } else {
                onApplicationLoadWarm();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            applicationLoaded = true;
            if (callback != null) {
                callback.onFinish();
            }
        }

        @Override
        protected void onException(Exception e) {
            super.onException(e);
            if (callback != null) {
                callback.onFailed();
            }
        }
    }

    /**
     * Reads ormlite_config through a 4096-character buffer and adds the parsed table configs to
     * DaoManager's cache. An SQLException from parsing is rethrown as an IllegalStateException.
     * The raw stream is closed whether or not parsing succeeds, and an IOException on close is
     * ignored.
     */
    private void loadOrmliteConfig() {
        Resources resources = applicationContext.getResources();
        InputStream stream = resources.openRawResource(R.raw.ormlite_config);
        if (stream == null) {
            throw new java.lang.IllegalStateException("Could not find object config file with id " + R.raw.ormlite_config);
        }
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(stream), 4096);
            DaoManager.addCachedDatabaseConfigs(DatabaseTableConfigLoader.loadDatabaseConfigFromReader(reader));
        } catch (SQLException e) {
            throw new java.lang.IllegalStateException("Could not load object config file", e);
        } finally {
            try {
                stream.close();
            } catch (IOException e) {
                // ignore, cannot do anything else
            }
        }
    }

    /**
     * Callback for onApplicationLoad. onFinish follows a completed load, after applicationLoaded
     * is set; onFailed follows an exception handled in ApplicationLoadTask.onException.
     */
    public interface ApplicationLoadCallback {
        void onFinish();
        void onFailed();
    }

}
