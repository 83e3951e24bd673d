/*
 * Dagger binding for UpdateUserAnalyticsProcess that supplies eight injected fields. attach
 * resolves each dependency by its fully qualified key through the Linker, getDependencies reports
 * all of them as members-injection dependencies so the graph can validate them, and get constructs
 * a new instance and then calls injectMembers. The Binding fields are null until attach runs, so
 * the linker must attach this adapter before any get or injectMembers call.
 */
package com.velvadex.android.auth.login;

import com.velvadex.android.analytics.AnalyticsManager;
import com.velvadex.android.config.AppConfig;
import com.velvadex.android.config.AppStoreHelper;
import com.velvadex.android.dal.workouts.pending.PendingWorkoutManager;
import com.velvadex.android.premium.PremiumManager;
import com.velvadex.android.sensor.gps.LocationManager;
import com.ua.zenvenix.premium.user.UserManager;
import com.ua.zenvenix.user.stats.UserStatsManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

@SuppressWarnings("all")
public final class UpdateUserAnalyticsProcess$$InjectAdapter extends Binding<UpdateUserAnalyticsProcess> {

  private Binding<AppConfig> appConfig;
  private Binding<AppStoreHelper> appStoreHelper;
  private Binding<UserManager> userManager;
  private Binding<UserStatsManager> userStatsManager;
  private Binding<AnalyticsManager> analyticsManager;
  private Binding<LocationManager> locationManager;
  private Binding<PremiumManager> premiumManager;
  private Binding<PendingWorkoutManager> pendingWorkoutManager;

  public UpdateUserAnalyticsProcess$$InjectAdapter() {
    // The false flag makes the binding non-singleton, so each get yields a separate instance with
    // freshly injected fields.
    super("com.velvadex.android.auth.login.UpdateUserAnalyticsProcess", "members/com.velvadex.android.auth.login.UpdateUserAnalyticsProcess", false, UpdateUserAnalyticsProcess.class);
  }

  @Override
  public void attach(Linker linker) {
    // Each key is the plain type name with no qualifier, so the graph must hold an unqualified
    // binding for every one of these types.
    appConfig = (Binding<AppConfig>) linker.requestBinding("com.velvadex.android.config.AppConfig", UpdateUserAnalyticsProcess.class, getClass().getClassLoader());
    appStoreHelper = (Binding<AppStoreHelper>) linker.requestBinding("com.velvadex.android.config.AppStoreHelper", UpdateUserAnalyticsProcess.class, getClass().getClassLoader());
    userManager = (Binding<UserManager>) linker.requestBinding("com.ua.zenvenix.premium.user.UserManager", UpdateUserAnalyticsProcess.class, getClass().getClassLoader());
    userStatsManager = (Binding<UserStatsManager>) linker.requestBinding("com.ua.zenvenix.user.stats.UserStatsManager", UpdateUserAnalyticsProcess.class, getClass().getClassLoader());
    analyticsManager = (Binding<AnalyticsManager>) linker.requestBinding("com.velvadex.android.analytics.AnalyticsManager", UpdateUserAnalyticsProcess.class, getClass().getClassLoader());
    locationManager = (Binding<LocationManager>) linker.requestBinding("com.velvadex.android.sensor.gps.LocationManager", UpdateUserAnalyticsProcess.class, getClass().getClassLoader());
    premiumManager = (Binding<PremiumManager>) linker.requestBinding("com.velvadex.android.premium.PremiumManager", UpdateUserAnalyticsProcess.class, getClass().getClassLoader());
    pendingWorkoutManager = (Binding<PendingWorkoutManager>) linker.requestBinding("com.velvadex.android.dal.workouts.pending.PendingWorkoutManager", UpdateUserAnalyticsProcess.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Every dependency is listed in the members-injection set and the provision set stays empty,
    // matching field injection on an object built with a no-argument constructor.
    injectMembersBindings.add(appConfig);
    injectMembersBindings.add(appStoreHelper);
    injectMembersBindings.add(userManager);
    injectMembersBindings.add(userStatsManager);
    injectMembersBindings.add(analyticsManager);
    injectMembersBindings.add(locationManager);
    injectMembersBindings.add(premiumManager);
    injectMembersBindings.add(pendingWorkoutManager);
  }

  @Override
  public UpdateUserAnalyticsProcess get() {
    // get and injectMembers follow the same path, so an object created elsewhere can be injected
    // later with identical results.
    UpdateUserAnalyticsProcess result = new UpdateUserAnalyticsProcess();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(UpdateUserAnalyticsProcess object) {
      // The assignments run in declaration order, and each calls get on its binding, which may
      // itself create the dependency at that point.
      object.appConfig = appConfig.get();
      object.appStoreHelper = appStoreHelper.get();
      object.userManager = userManager.get();
      object.userStatsManager = userStatsManager.get();
      object.analyticsManager = analyticsManager.get();
      object.locationManager = locationManager.get();
      object.premiumManager = premiumManager.get();
      object.pendingWorkoutManager = pendingWorkoutManager.get();
  }
}
