/*
 * Tells the Dagger 1 object graph how to build ApplicationLifecycle and fill its 29 injected
 * fields. The graph first calls attach, which asks the Linker for one binding per field by string
 * key. getDependencies then hands those bindings back so the graph can link and check them before
 * use. Only after attach can get or injectMembers run: each reads a value from every binding and
 * writes it into the field of the same name. The binding fields are the only state; attach sets
 * them once and every other method reads them.
 */
package com.velvadex.android.config;

import android.content.Context;

import com.velvadex.android.ads.AdvertisingIdManager;
import com.velvadex.android.analytics.AnalyticsManager;
import com.velvadex.android.analytics.UpdateUserAnalyticsTask;
import com.velvadex.android.auth.CustomAuthenticationManager;
import com.velvadex.android.checker.AntSensorChecker;
import com.velvadex.android.checker.FeatureChecker;
import com.velvadex.android.checker.PremiumChecker;
import com.velvadex.android.checker.RatingCampaignChecker;
import com.velvadex.android.checker.UserChecker;
import com.velvadex.android.dal.workouts.pending.ActivityTypeManagerHelper;
import com.velvadex.android.dal.workouts.pending.PendingWorkoutManager;
import com.velvadex.android.externalsync.googlefit.GoogleFitManager;
import com.velvadex.android.externalsync.shealth.SHealthConnectManager;
import com.velvadex.android.gcm.GcmRegisterTask;
import com.velvadex.android.premium.PremiumManager;
import com.velvadex.android.premium.google.GoogleConfig;
import com.velvadex.android.record.RecordManager;
import com.velvadex.android.record.RecordNotificationManager;
import com.velvadex.android.remote.PebbleWatchManager;
import com.velvadex.android.rollout.RolloutManager;
import com.velvadex.android.sensor.gps.LocationManager;
import com.velvadex.android.sync.MmfSyncScheduler;
import com.velvadex.android.tos.TosUpdateChecker;
import com.velvadex.android.user.UserSettingsHelper;
import com.velvadex.android.version.VersionChecker;
import com.ua.zenvenix.activitytype.ActivityTypeManager;
import com.ua.zenvenix.premium.user.UserManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding representing {@link ApplicationLifecycle}'s members.
 */
public final class ApplicationLifecycle$$InjectAdapter extends Binding<ApplicationLifecycle> {

  /**
   * One Binding per injected field of ApplicationLifecycle, all null until attach fills them. Each
   * name matches its target field, which is how attach, getDependencies and injectMembers line up.
   */
  private Binding<Context> applicationContext;
  private Binding<CustomAuthenticationManager> authManager;
  private Binding<AnalyticsManager> analytics;
  private Binding<RecordNotificationManager> notificationManager;
  private Binding<VersionChecker> versionChecker;
  private Binding<TosUpdateChecker> tosUpdateChecker;
  private Binding<UserManager> userManager;
  private Binding<RecordManager> recordManager;
  private Binding<LocationManager> locationManager;
  private Binding<PebbleWatchManager> pebbleWatchManager;
  private Binding<AppConfig> appConfig;
  private Binding<PremiumManager> premiumManager;
  private Binding<GoogleConfig> googleConfig;
  private Binding<GoogleFitManager> fitManager;
  private Binding<SHealthConnectManager> sHealthConnectManager;
  private Binding<FeatureChecker> featureChecker;
  private Binding<RatingCampaignChecker> ratingCampaignChecker;
  private Binding<ActivityTypeManager> activityTypeManager;
  /**
   * Keyed on Provider<UpdateUserAnalyticsTask> rather than on the task itself. Its get() therefore
   * yields a Provider, and the target receives something it calls later for a task, not a task
   * instance made at injection time.
   */
  private Binding<Provider<UpdateUserAnalyticsTask>> updateUserDimensionsTaskProvider;
  private Binding<Provider<GcmRegisterTask>> gcmRegisterTaskProvider;
  private Binding<PendingWorkoutManager> pendingWorkoutManager;
  private Binding<UserSettingsHelper> userSettingsHelper;
  private Binding<ActivityTypeManagerHelper> activityTypeManagerHelper;
  private Binding<UserChecker> userChecker;
  private Binding<PremiumChecker> premiumChecker;
  private Binding<MmfSyncScheduler> syncScheduler;
  private Binding<AdvertisingIdManager> advertisingIdManager;
  private Binding<AntSensorChecker> antSensorChecker;
  private Binding<RolloutManager> rolloutManager;

  public ApplicationLifecycle$$InjectAdapter() {
    super("com.velvadex.android.config.ApplicationLifecycle", "members/com.velvadex.android.config.ApplicationLifecycle", true, ApplicationLifecycle.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // Keys are fully qualified type names. This one carries the ForApplication qualifier prefix,
    // so it resolves only to a Context bound under that qualifier, never to an unqualified
    // Context. Every request names ApplicationLifecycle as the requiring class and passes this
    // class's loader, which the linker uses to find the binding.
    applicationContext = (Binding<Context>) linker.requestBinding("@com.velvadex.android.config.qualifier.ForApplication()/android.content.Context", ApplicationLifecycle.class, getClass().getClassLoader());
    authManager = (Binding<CustomAuthenticationManager>) linker.requestBinding("com.velvadex.android.auth.CustomAuthenticationManager", ApplicationLifecycle.class, getClass().getClassLoader());
    analytics = (Binding<AnalyticsManager>) linker.requestBinding("com.velvadex.android.analytics.AnalyticsManager", ApplicationLifecycle.class, getClass().getClassLoader());
    notificationManager = (Binding<RecordNotificationManager>) linker.requestBinding("com.velvadex.android.record.RecordNotificationManager", ApplicationLifecycle.class, getClass().getClassLoader());
    versionChecker = (Binding<VersionChecker>) linker.requestBinding("com.velvadex.android.version.VersionChecker", ApplicationLifecycle.class, getClass().getClassLoader());
    tosUpdateChecker = (Binding<TosUpdateChecker>) linker.requestBinding("com.velvadex.android.tos.TosUpdateChecker", ApplicationLifecycle.class, getClass().getClassLoader());
    // UserManager's key uses the com.ua.zenvenix package like ActivityTypeManager below; a key
    // that differs in any character from the bound type's full name will not resolve to that
    // binding.
    userManager = (Binding<UserManager>) linker.requestBinding("com.ua.zenvenix.premium.user.UserManager", ApplicationLifecycle.class, getClass().getClassLoader());
    recordManager = (Binding<RecordManager>) linker.requestBinding("com.velvadex.android.record.RecordManager", ApplicationLifecycle.class, getClass().getClassLoader());
    locationManager = (Binding<LocationManager>) linker.requestBinding("com.velvadex.android.sensor.gps.LocationManager", ApplicationLifecycle.class, getClass().getClassLoader());
    pebbleWatchManager = (Binding<PebbleWatchManager>) linker.requestBinding("com.velvadex.android.remote.PebbleWatchManager", ApplicationLifecycle.class, getClass().getClassLoader());
    appConfig = (Binding<AppConfig>) linker.requestBinding("com.velvadex.android.config.AppConfig", ApplicationLifecycle.class, getClass().getClassLoader());
    premiumManager = (Binding<PremiumManager>) linker.requestBinding("com.velvadex.android.premium.PremiumManager", ApplicationLifecycle.class, getClass().getClassLoader());
    googleConfig = (Binding<GoogleConfig>) linker.requestBinding("com.velvadex.android.premium.google.GoogleConfig", ApplicationLifecycle.class, getClass().getClassLoader());
    fitManager = (Binding<GoogleFitManager>) linker.requestBinding("com.velvadex.android.externalsync.googlefit.GoogleFitManager", ApplicationLifecycle.class, getClass().getClassLoader());
    sHealthConnectManager = (Binding<SHealthConnectManager>) linker.requestBinding("com.velvadex.android.externalsync.shealth.SHealthConnectManager", ApplicationLifecycle.class, getClass().getClassLoader());
    featureChecker = (Binding<FeatureChecker>) linker.requestBinding("com.velvadex.android.checker.FeatureChecker", ApplicationLifecycle.class, getClass().getClassLoader());
    ratingCampaignChecker = (Binding<RatingCampaignChecker>) linker.requestBinding("com.velvadex.android.checker.RatingCampaignChecker", ApplicationLifecycle.class, getClass().getClassLoader());
    activityTypeManager = (Binding<ActivityTypeManager>) linker.requestBinding("com.ua.zenvenix.activitytype.ActivityTypeManager", ApplicationLifecycle.class, getClass().getClassLoader());
    // The generic key must be spelled exactly as javax.inject.Provider<...> with the task's full
    // name inside the brackets, or the Provider binding will not be found.
    updateUserDimensionsTaskProvider = (Binding<Provider<UpdateUserAnalyticsTask>>) linker.requestBinding("javax.inject.Provider<com.velvadex.android.analytics.UpdateUserAnalyticsTask>", ApplicationLifecycle.class, getClass().getClassLoader());
    gcmRegisterTaskProvider = (Binding<Provider<GcmRegisterTask>>) linker.requestBinding("javax.inject.Provider<com.velvadex.android.gcm.GcmRegisterTask>", ApplicationLifecycle.class, getClass().getClassLoader());
    pendingWorkoutManager = (Binding<PendingWorkoutManager>) linker.requestBinding("com.velvadex.android.dal.workouts.pending.PendingWorkoutManager", ApplicationLifecycle.class, getClass().getClassLoader());
    userSettingsHelper = (Binding<UserSettingsHelper>) linker.requestBinding("com.velvadex.android.user.UserSettingsHelper", ApplicationLifecycle.class, getClass().getClassLoader());
    activityTypeManagerHelper = (Binding<ActivityTypeManagerHelper>) linker.requestBinding("com.velvadex.android.dal.workouts.pending.ActivityTypeManagerHelper", ApplicationLifecycle.class, getClass().getClassLoader());
    userChecker = (Binding<UserChecker>) linker.requestBinding("com.velvadex.android.checker.UserChecker", ApplicationLifecycle.class, getClass().getClassLoader());
    premiumChecker = (Binding<PremiumChecker>) linker.requestBinding("com.velvadex.android.checker.PremiumChecker", ApplicationLifecycle.class, getClass().getClassLoader());
    syncScheduler = (Binding<MmfSyncScheduler>) linker.requestBinding("com.velvadex.android.sync.MmfSyncScheduler", ApplicationLifecycle.class, getClass().getClassLoader());
    advertisingIdManager = (Binding<AdvertisingIdManager>) linker.requestBinding("com.velvadex.android.ads.AdvertisingIdManager", ApplicationLifecycle.class, getClass().getClassLoader());
    antSensorChecker = (Binding<AntSensorChecker>) linker.requestBinding("com.velvadex.android.checker.AntSensorChecker", ApplicationLifecycle.class, getClass().getClassLoader());
    // Last of the 29 requests. Adding an injected field to ApplicationLifecycle needs four
    // matching changes: a binding field, a request here, an entry in getDependencies and an
    // assignment in injectMembers. Otherwise the new field is never filled.
    rolloutManager = (Binding<RolloutManager>) linker.requestBinding("com.velvadex.android.rollout.RolloutManager", ApplicationLifecycle.class, getClass().getClassLoader());
  }

  /**
   * Used internally to gather dependencies for the given bindings/providers and
   * another set of bindings/providers for which members should be injected.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Every binding goes into injectMembersBindings and none into getBindings. All 29 are field
    // dependencies, and get() builds the object with its no-argument constructor rather than an
    // injected one. The graph uses this set to link and validate the dependencies before any
    // injection runs.
    injectMembersBindings.add(applicationContext);
    injectMembersBindings.add(authManager);
    injectMembersBindings.add(analytics);
    injectMembersBindings.add(notificationManager);
    injectMembersBindings.add(versionChecker);
    injectMembersBindings.add(tosUpdateChecker);
    injectMembersBindings.add(userManager);
    injectMembersBindings.add(recordManager);
    injectMembersBindings.add(locationManager);
    injectMembersBindings.add(pebbleWatchManager);
    injectMembersBindings.add(appConfig);
    injectMembersBindings.add(premiumManager);
    injectMembersBindings.add(googleConfig);
    injectMembersBindings.add(fitManager);
    injectMembersBindings.add(sHealthConnectManager);
    injectMembersBindings.add(featureChecker);
    injectMembersBindings.add(ratingCampaignChecker);
    injectMembersBindings.add(activityTypeManager);
    injectMembersBindings.add(updateUserDimensionsTaskProvider);
    injectMembersBindings.add(gcmRegisterTaskProvider);
    injectMembersBindings.add(pendingWorkoutManager);
    injectMembersBindings.add(userSettingsHelper);
    injectMembersBindings.add(activityTypeManagerHelper);
    injectMembersBindings.add(userChecker);
    injectMembersBindings.add(premiumChecker);
    injectMembersBindings.add(syncScheduler);
    injectMembersBindings.add(advertisingIdManager);
    injectMembersBindings.add(antSensorChecker);
    injectMembersBindings.add(rolloutManager);
  }

  /**
   * Builds a new ApplicationLifecycle with its no-argument constructor and then fills its fields.
   * The single shared instance comes from the singleton flag given to the constructor above, not
   * from this method, which makes a new object on every call.
   */
  @Override
  public ApplicationLifecycle get() {
    ApplicationLifecycle result = new ApplicationLifecycle();
    injectMembers(result);
    return result;
  }

  /**
   * Reads each binding in the same order as attach and assigns the result. A binding's get() may
   * build its dependency on demand, so the first injection can construct a large part of the
   * graph.
   */
  @Override
  public void injectMembers(ApplicationLifecycle object) {
    // These are direct writes to package-private fields. This class must therefore stay in
    // com.velvadex.android.config, and those fields must not become private. Every binding
    // must have been set in attach; an unset one is null and throws here.
    object.applicationContext = applicationContext.get();
    object.authManager = authManager.get();
    object.analytics = analytics.get();
    object.notificationManager = notificationManager.get();
    object.versionChecker = versionChecker.get();
    object.tosUpdateChecker = tosUpdateChecker.get();
    object.userManager = userManager.get();
    object.recordManager = recordManager.get();
    object.locationManager = locationManager.get();
    object.pebbleWatchManager = pebbleWatchManager.get();
    object.appConfig = appConfig.get();
    object.premiumManager = premiumManager.get();
    object.googleConfig = googleConfig.get();
    object.fitManager = fitManager.get();
    object.sHealthConnectManager = sHealthConnectManager.get();
    object.featureChecker = featureChecker.get();
    object.ratingCampaignChecker = ratingCampaignChecker.get();
    object.activityTypeManager = activityTypeManager.get();
    // Stores the Provider object itself. No UpdateUserAnalyticsTask exists yet; one is requested
    // only when ApplicationLifecycle calls get() on this Provider during a load.
    object.updateUserDimensionsTaskProvider = updateUserDimensionsTaskProvider.get();
    object.gcmRegisterTaskProvider = gcmRegisterTaskProvider.get();
    object.pendingWorkoutManager = pendingWorkoutManager.get();
    object.userSettingsHelper = userSettingsHelper.get();
    object.activityTypeManagerHelper = activityTypeManagerHelper.get();
    object.userChecker = userChecker.get();
    object.premiumChecker = premiumChecker.get();
    object.syncScheduler = syncScheduler.get();
    object.advertisingIdManager = advertisingIdManager.get();
    object.antSensorChecker = antSensorChecker.get();
    object.rolloutManager = rolloutManager.get();
  }

}
