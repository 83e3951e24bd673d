/*
 * Builds DeviceManagerWrapper instances for the dependency-injection graph. attach asks the linker
 * for one binding per constructor argument, keyed by the type's full name, with a qualifier prefix
 * for the application Context. getDependencies reports those twelve bindings to the graph, and get
 * reads a value from each and calls the constructor. attach must run before the other two methods,
 * because both read the fields it fills. The true passed to the superclass marks the binding as a
 * singleton, which matches the @Singleton annotation on the wrapped class.
 */
package com.velvadex.android.device;

import android.content.Context;

import com.velvadex.android.analytics.AnalyticsManager;
import com.velvadex.android.analytics.DeviceManagerAnalyticsWrapper;
import com.velvadex.android.common.RecordTimer;
import com.velvadex.android.common.SystemFeatures;
import com.velvadex.android.dal.settings.gear.GearSettingsDao;
import com.velvadex.android.device.atlas.AtlasDeviceWrapper;
import com.velvadex.android.event.EventBus;
import com.ua.zenvenix.gear.GearManager;
import com.ua.zenvenix.premium.user.UserManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Dagger binding that creates {@link DeviceManagerWrapper} through its injectable constructor.
 */
public final class DeviceManagerWrapper$$InjectAdapter extends Binding<DeviceManagerWrapper> {
  /**
   * Its key carries the ForApplication qualifier, so it resolves to the qualified Context binding
   * rather than to any plain Context.
   */
  private Binding<Context> appContext;

  private Binding<EventBus> eventBus;
  private Binding<UserManager> userManager;
  private Binding<RecordTimer> recordTimer;
  private Binding<GearManager> gearManager;
  private Binding<GearSettingsDao> gearSettingsDao;
  private Binding<AnalyticsManager> analytics;
  private Binding<SystemFeatures> systemFeatures;

  /**
   * These three resolve to Provider objects rather than wrapper instances, so the constructed
   * class can ask for a device wrapper only when it needs one.
   */
  private Binding<Provider<AtlasDeviceWrapper>> atlasDeviceWrapperProvider;
  private Binding<Provider<HeartRateDeviceWrapper>> heartRateDeviceWrapperProvider;
  private Binding<Provider<UaJblHeartRateDeviceWrapper>> jblHeartRateDeviceWrapperProvider;
  private Binding<DeviceManagerAnalyticsWrapper> deviceManagerAnalyticsWrapper;

  /**
   * The first key is used for constructor injection and the second for members injection, and the
   * class object is passed as the requester.
   */
  public DeviceManagerWrapper$$InjectAdapter() {
    super("com.velvadex.android.device.DeviceManagerWrapper",
            "members/com.velvadex.android.device.DeviceManagerWrapper", true, DeviceManagerWrapper.class);
  }

  /**
   * Links Bindings to their injection Parameters.
   *
   * @param linker The linker that connects Bindings to their injection Parameters.
   */
  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    // Each request names DeviceManagerWrapper as the requiring class and uses this adapter's class
    // loader to load the named type.
    appContext = (Binding<Context>) linker.requestBinding("@com.velvadex.android.config.qualifier.ForApplication()/android.content.Context", DeviceManagerWrapper.class, getClass().getClassLoader());
    eventBus = (Binding<EventBus>) linker.requestBinding("com.velvadex.android.event.EventBus", DeviceManagerWrapper.class, getClass().getClassLoader());
    userManager = (Binding<UserManager>) linker.requestBinding("com.ua.zenvenix.premium.user.UserManager", DeviceManagerWrapper.class, getClass().getClassLoader());
    recordTimer = (Binding<RecordTimer>) linker.requestBinding("com.velvadex.android.common.RecordTimer", DeviceManagerWrapper.class, getClass().getClassLoader());
    gearManager = (Binding<GearManager>) linker.requestBinding("com.ua.zenvenix.gear.GearManager", DeviceManagerWrapper.class, getClass().getClassLoader());
    gearSettingsDao = (Binding<GearSettingsDao>) linker.requestBinding("com.velvadex.android.dal.settings.gear.GearSettingsDao", DeviceManagerWrapper.class, getClass().getClassLoader());
    analytics = (Binding<AnalyticsManager>) linker.requestBinding("com.velvadex.android.analytics.AnalyticsManager", DeviceManagerWrapper.class, getClass().getClassLoader());
    systemFeatures = (Binding<SystemFeatures>) linker.requestBinding("com.velvadex.android.common.SystemFeatures", DeviceManagerWrapper.class, getClass().getClassLoader());

    // Provider keys use the generic form javax.inject.Provider<...>, so the linker supplies a
    // provider for the inner type instead of an instance of it.
    atlasDeviceWrapperProvider = (Binding<Provider<AtlasDeviceWrapper>>) linker.requestBinding("javax.inject.Provider<com.velvadex.android.device.atlas.AtlasDeviceWrapper>", DeviceManagerWrapper.class, getClass().getClassLoader());
    heartRateDeviceWrapperProvider = (Binding<Provider<HeartRateDeviceWrapper>>) linker.requestBinding("javax.inject.Provider<com.velvadex.android.device.HeartRateDeviceWrapper>", DeviceManagerWrapper.class, getClass().getClassLoader());
    jblHeartRateDeviceWrapperProvider = (Binding<Provider<UaJblHeartRateDeviceWrapper>>) linker.requestBinding("javax.inject.Provider<com.velvadex.android.device.UaJblHeartRateDeviceWrapper>", DeviceManagerWrapper.class, getClass().getClassLoader());
    deviceManagerAnalyticsWrapper = (Binding<DeviceManagerAnalyticsWrapper>) linker.requestBinding("com.velvadex.android.analytics.DeviceManagerAnalyticsWrapper", DeviceManagerWrapper.class, getClass().getClassLoader());
  }

  /**
   * Retrieve the injectable dependencies of this Binding. Requires that
   * {@link #attach} is invoked first.
   *
   * @param getBindings    A set of dependency Bindings.
   * @param injectMembersBindings A set of injectMembers Bindings.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All twelve fields must be added here; a binding left out would not be reported to the graph
    // as a dependency before get runs.
    getBindings.add(appContext);
    getBindings.add(eventBus);
    getBindings.add(userManager);
    getBindings.add(recordTimer);
    getBindings.add(gearManager);
    getBindings.add(gearSettingsDao);
    getBindings.add(analytics);
    getBindings.add(systemFeatures);
    getBindings.add(atlasDeviceWrapperProvider);
    getBindings.add(heartRateDeviceWrapperProvider);
    getBindings.add(jblHeartRateDeviceWrapperProvider);
    getBindings.add(deviceManagerAnalyticsWrapper);
  }

  /**
   * Returns a fully injected instance of this {@code Binding}'s type. Requires
   * that {@link #attach} has been previously called.
   *
   * @return A fully injected instance of DeviceManagerWrapper.
   */
  @Override
  public DeviceManagerWrapper get() {
    // Arguments follow the constructor's parameter order exactly, and each get call resolves its
    // dependency at the moment the wrapper is built.
    DeviceManagerWrapper result =
            new DeviceManagerWrapper(appContext.get(), eventBus.get(), userManager.get(), recordTimer.get(), gearManager.get(), gearSettingsDao.get(),
                                     analytics.get(), systemFeatures.get(), atlasDeviceWrapperProvider.get(), heartRateDeviceWrapperProvider.get(),
                                     jblHeartRateDeviceWrapperProvider.get(), deviceManagerAnalyticsWrapper.get());
    return result;
  }
}
