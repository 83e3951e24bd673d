/*
 * Builds and injects RecordStatsController objects for a Dagger 1 object graph. The Linker calls
 * attach first, which looks up one binding per injected field of the controller plus a
 * members-only binding for BaseController; until then every binding field is null. getDependencies
 * then reports all of them to the graph for validation. get() calls the controller's no-argument
 * constructor and hands the new object to injectMembers, which copies each resolved value into the
 * matching package-visible field and finally lets the base class binding inject the inherited
 * members.
 */
package com.velvadex.android.stats.record;

import android.content.Context;

import com.velvadex.android.analytics.AnalyticsManager;
import com.velvadex.android.common.BaseController;
import com.velvadex.android.common.RecordTimer;
import com.velvadex.android.common.SystemFeatures;
import com.velvadex.android.dal.workouts.pending.ActivityTypeManagerHelper;
import com.velvadex.android.device.DeviceManagerWrapper;
import com.velvadex.android.event.EventBus;
import com.velvadex.android.sensor.HwSensorController;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code Binding<RecordStatsController>} implementation which satisfies
 * Dagger's infrastructure requirements including: Injecting the Constructor ( {@link #get} and Injecting the members ( {@link #injectMembers} of
 * {@link RecordStatsController RecordStatsController}.
 */
public final class RecordStatsController$$InjectAdapter extends Binding<RecordStatsController> {
  /**
   * Each field holds the binding the Linker returned for one controller field and is read in
   * injectMembers; all stay null until attach has run, so get and injectMembers must not be called
   * before linking.
   */
  private Binding<Context> context;
  /**
   * These ten bindings resolve to Provider objects rather than single instances, so the controller
   * can call get() on them and obtain a stat item each time it builds or changes an entry in its
   * stat list.
   */
  private Binding<Provider<DistanceStatItem>> distanceStatItemProvider;
  private Binding<Provider<DurationStatItem>> durationStatItemProvider;
  private Binding<Provider<VelocityStatItem>> velocityStatItemProvider;
  private Binding<Provider<CaloriesStatItem>> caloriesStatItemProvider;
  private Binding<Provider<HeartRateStatItem>> heartRateStatItemProvider;
  private Binding<Provider<PowerStatItem>> powerStatItemProvider;
  private Binding<Provider<IntensityStatItem>> intensityStatItemProvider;
  private Binding<Provider<WillpowerStatItem>> willpowerStatItemProvider;
  private Binding<Provider<CadenceStatItem>> cadenceStatItemProvider;
  private Binding<Provider<StepsStatItem>> stepsStatItemProvider;
  private Binding<AnalyticsManager> analyticsManager;
  private Binding<DeviceManagerWrapper> deviceManagerWrapper;
  private Binding<HwSensorController> hwSensorController;
  private Binding<ActivityTypeManagerHelper> activityTypeManagerHelper;
  private Binding<RecordTimer> recordTimer;
  private Binding<EventBus> eventBus;
  private Binding<SystemFeatures> systemFeatures;
  /**
   * Members-only binding for BaseController, used to inject the superclass fields after this
   * class's own fields are set.
   */
  private Binding<BaseController> supertype;

  public RecordStatsController$$InjectAdapter() {
    // The first key is the key used to provide the type and the second the members-injection key;
    // false marks the binding as not a singleton, so every get() builds a new controller.
    super("com.velvadex.android.stats.record.RecordStatsController", "members/com.velvadex.android.stats.record.RecordStatsController", false, RecordStatsController.class);
  }

  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    // The key includes the ForActivity qualifier, so the activity-scoped Context is injected
    // instead of any unqualified Context binding.
    context = (Binding<Context>) linker.requestBinding("@com.velvadex.android.config.qualifier.ForActivity()/android.content.Context", RecordStatsController.class, getClass().getClassLoader());
    distanceStatItemProvider = (Binding<Provider<DistanceStatItem>>) linker.requestBinding("javax.inject.Provider<com.velvadex.android.stats.record.DistanceStatItem>", RecordStatsController.class, getClass().getClassLoader());
    durationStatItemProvider = (Binding<Provider<DurationStatItem>>) linker.requestBinding("javax.inject.Provider<com.velvadex.android.stats.record.DurationStatItem>", RecordStatsController.class, getClass().getClassLoader());
    velocityStatItemProvider = (Binding<Provider<VelocityStatItem>>) linker.requestBinding("javax.inject.Provider<com.velvadex.android.stats.record.VelocityStatItem>", RecordStatsController.class, getClass().getClassLoader());
    caloriesStatItemProvider = (Binding<Provider<CaloriesStatItem>>) linker.requestBinding("javax.inject.Provider<com.velvadex.android.stats.record.CaloriesStatItem>", RecordStatsController.class, getClass().getClassLoader());
    heartRateStatItemProvider = (Binding<Provider<HeartRateStatItem>>) linker.requestBinding("javax.inject.Provider<com.velvadex.android.stats.record.HeartRateStatItem>", RecordStatsController.class, getClass().getClassLoader());
    powerStatItemProvider = (Binding<Provider<PowerStatItem>>) linker.requestBinding("javax.inject.Provider<com.velvadex.android.stats.record.PowerStatItem>", RecordStatsController.class, getClass().getClassLoader());
    intensityStatItemProvider = (Binding<Provider<IntensityStatItem>>) linker.requestBinding("javax.inject.Provider<com.velvadex.android.stats.record.IntensityStatItem>", RecordStatsController.class, getClass().getClassLoader());
    willpowerStatItemProvider = (Binding<Provider<WillpowerStatItem>>) linker.requestBinding("javax.inject.Provider<com.velvadex.android.stats.record.WillpowerStatItem>", RecordStatsController.class, getClass().getClassLoader());
    cadenceStatItemProvider = (Binding<Provider<CadenceStatItem>>) linker.requestBinding("javax.inject.Provider<com.velvadex.android.stats.record.CadenceStatItem>", RecordStatsController.class, getClass().getClassLoader());
    stepsStatItemProvider = (Binding<Provider<StepsStatItem>>) linker.requestBinding("javax.inject.Provider<com.velvadex.android.stats.record.StepsStatItem>", RecordStatsController.class, getClass().getClassLoader());
    analyticsManager = (Binding<AnalyticsManager>) linker.requestBinding("com.velvadex.android.analytics.AnalyticsManager", RecordStatsController.class, getClass().getClassLoader());
    deviceManagerWrapper = (Binding<DeviceManagerWrapper>) linker.requestBinding("com.velvadex.android.device.DeviceManagerWrapper", RecordStatsController.class, getClass().getClassLoader());
    hwSensorController = (Binding<HwSensorController>) linker.requestBinding("com.velvadex.android.sensor.HwSensorController", RecordStatsController.class, getClass().getClassLoader());
    activityTypeManagerHelper = (Binding<ActivityTypeManagerHelper>) linker.requestBinding("com.velvadex.android.dal.workouts.pending.ActivityTypeManagerHelper", RecordStatsController.class, getClass().getClassLoader());
    recordTimer = (Binding<RecordTimer>) linker.requestBinding("com.velvadex.android.common.RecordTimer", RecordStatsController.class, getClass().getClassLoader());
    eventBus = (Binding<EventBus>) linker.requestBinding("com.velvadex.android.event.EventBus", RecordStatsController.class, getClass().getClassLoader());
    systemFeatures = (Binding<SystemFeatures>) linker.requestBinding("com.velvadex.android.common.SystemFeatures", RecordStatsController.class, getClass().getClassLoader());
    // The two extra flags allow the base class binding to resolve even if BaseController declares
    // no injected members of its own.
    supertype = (Binding<BaseController>) linker.requestBinding("members/com.velvadex.android.common.BaseController", RecordStatsController.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(context);
    injectMembersBindings.add(distanceStatItemProvider);
    injectMembersBindings.add(durationStatItemProvider);
    injectMembersBindings.add(velocityStatItemProvider);
    injectMembersBindings.add(caloriesStatItemProvider);
    injectMembersBindings.add(heartRateStatItemProvider);
    injectMembersBindings.add(powerStatItemProvider);
    injectMembersBindings.add(intensityStatItemProvider);
    injectMembersBindings.add(willpowerStatItemProvider);
    injectMembersBindings.add(cadenceStatItemProvider);
    injectMembersBindings.add(stepsStatItemProvider);
    injectMembersBindings.add(analyticsManager);
    injectMembersBindings.add(deviceManagerWrapper);
    injectMembersBindings.add(hwSensorController);
    injectMembersBindings.add(activityTypeManagerHelper);
    injectMembersBindings.add(recordTimer);
    injectMembersBindings.add(eventBus);
    injectMembersBindings.add(systemFeatures);
    injectMembersBindings.add(supertype);
  }

  @Override
  public RecordStatsController get() {
    RecordStatsController result = new RecordStatsController();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(RecordStatsController object) {
    object.context = context.get();
    object.distanceStatItemProvider = distanceStatItemProvider.get();
    object.durationStatItemProvider = durationStatItemProvider.get();
    object.velocityStatItemProvider = velocityStatItemProvider.get();
    object.caloriesStatItemProvider = caloriesStatItemProvider.get();
    object.heartRateStatItemProvider = heartRateStatItemProvider.get();
    object.powerStatItemProvider = powerStatItemProvider.get();
    object.intensityStatItemProvider = intensityStatItemProvider.get();
    object.willpowerStatItemProvider = willpowerStatItemProvider.get();
    object.cadenceStatItemProvider = cadenceStatItemProvider.get();
    object.stepsStatItemProvider = stepsStatItemProvider.get();
    object.analyticsManager = analyticsManager.get();
    object.deviceManagerWrapper = deviceManagerWrapper.get();
    object.hwSensorController = hwSensorController.get();
    object.activityTypeManagerHelper = activityTypeManagerHelper.get();
    object.recordTimer = recordTimer.get();
    object.eventBus = eventBus.get();
    object.systemFeatures = systemFeatures.get();
    supertype.injectMembers(object);
  }

}
