/*
 * Builds and fills a LocationManager for the Dagger runtime through member injection. attach asks
 * the Linker for one binding per injected dependency by key string, getDependencies reports those
 * same fourteen bindings as member-injection dependencies, and get constructs the object with its
 * no-argument constructor before running injectMembers, which copies each binding's value into the
 * matching package-visible field. attach must run before get or injectMembers, because until then
 * every binding field is null.
 */
package com.velvadex.android.sensor.gps;

import android.content.Context;
import android.hardware.SensorManager;
import android.os.PowerManager;

import com.velvadex.android.analytics.AnalyticsManager;
import com.velvadex.android.checker.FeatureChecker;
import com.velvadex.android.common.PermissionsManager;
import com.velvadex.android.common.RecordTimer;
import com.velvadex.android.common.SystemFeatures;
import com.velvadex.android.event.EventBus;
import com.velvadex.android.sensor.gps.client.AndroidLocationClient;
import com.velvadex.android.sensor.gps.client.MockLocationClient;
import com.velvadex.android.time.NtpSystemTime;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code Binding<LocationManager>} implementation which satisfies
 * dependencies and invokes members on {@code LocationManager}.
 */
public final class LocationManager$$InjectAdapter extends Binding<LocationManager> {
  /**
   * Each field holds the binding resolved in attach for one injected field of LocationManager; all
   * of them stay null until attach has run.
   */
  private Binding<Context> context;
  private Binding<EventBus> eventBus;
  private Binding<android.location.LocationManager> androidLocationManager;
  private Binding<GpsStatusManager> gpsStatusManager;
  private Binding<PermissionsManager> permissionsManager;
  private Binding<PowerManager> powerManager;
  private Binding<FeatureChecker> featureChecker;
  private Binding<AnalyticsManager> analyticsManager;
  private Binding<NtpSystemTime> ntpSystemTime;
  private Binding<RecordTimer> recordTimer;
  private Binding<SensorManager> androidSensorManager;
  private Binding<Provider<MockLocationClient>> mockLocationClientProvider;
  private Binding<Provider<AndroidLocationClient>> androidLocationClientProvider;
  private Binding<SystemFeatures> systemFeatures;

  public LocationManager$$InjectAdapter() {
    // The provider key and the members key must both match the fully qualified class name, since
    // the linker looks bindings up by these strings. The true flag marks the binding as a
    // singleton, in line with the @Singleton annotation on LocationManager.
    super("com.velvadex.android.sensor.gps.LocationManager", "members/com.velvadex.android.sensor.gps.LocationManager", true, LocationManager.class);
  }

  /**
   * Used internally by Dagger to fetch bindings for the dependencies of
   * {@code LocationManager}.
   */
  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    // The context key carries the ForApplication qualifier prefix, so the linker resolves the
    // qualified application Context; dropping the prefix would request a different, unqualified
    // key.
    context = (Binding<Context>) linker.requestBinding("@com.velvadex.android.config.qualifier.ForApplication()/android.content.Context", LocationManager.class, getClass().getClassLoader());
    eventBus = (Binding<EventBus>) linker.requestBinding("com.velvadex.android.event.EventBus", LocationManager.class, getClass().getClassLoader());
    androidLocationManager = (Binding<android.location.LocationManager>) linker.requestBinding("android.location.LocationManager", LocationManager.class, getClass().getClassLoader());
    gpsStatusManager = (Binding<GpsStatusManager>) linker.requestBinding("com.velvadex.android.sensor.gps.GpsStatusManager", LocationManager.class, getClass().getClassLoader());
    permissionsManager = (Binding<PermissionsManager>) linker.requestBinding("com.velvadex.android.common.PermissionsManager", LocationManager.class, getClass().getClassLoader());
    powerManager = (Binding<PowerManager>) linker.requestBinding("android.os.PowerManager", LocationManager.class, getClass().getClassLoader());
    featureChecker = (Binding<FeatureChecker>) linker.requestBinding("com.velvadex.android.checker.FeatureChecker", LocationManager.class, getClass().getClassLoader());
    analyticsManager = (Binding<AnalyticsManager>) linker.requestBinding("com.velvadex.android.analytics.AnalyticsManager", LocationManager.class, getClass().getClassLoader());
    ntpSystemTime = (Binding<NtpSystemTime>) linker.requestBinding("com.velvadex.android.time.NtpSystemTime", LocationManager.class, getClass().getClassLoader());
    recordTimer = (Binding<RecordTimer>) linker.requestBinding("com.velvadex.android.common.RecordTimer", LocationManager.class, getClass().getClassLoader());
    androidSensorManager = (Binding<SensorManager>) linker.requestBinding("android.hardware.SensorManager", LocationManager.class, getClass().getClassLoader());
    // These two keys ask for a Provider wrapper rather than an instance, so LocationManager gets
    // something it can call later to obtain a client, instead of one value fixed at injection
    // time.
    mockLocationClientProvider = (Binding<Provider<MockLocationClient>>) linker.requestBinding("javax.inject.Provider<com.velvadex.android.sensor.gps.client.MockLocationClient>", LocationManager.class, getClass().getClassLoader());
    androidLocationClientProvider = (Binding<Provider<AndroidLocationClient>>) linker.requestBinding("javax.inject.Provider<com.velvadex.android.sensor.gps.client.AndroidLocationClient>", LocationManager.class, getClass().getClassLoader());
    systemFeatures = (Binding<SystemFeatures>) linker.requestBinding("com.velvadex.android.common.SystemFeatures", LocationManager.class, getClass().getClassLoader());
  }

  /**
   * Used internally by Dagger to inject the dependencies of {@code LocationManager}.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Every binding goes into the members-injection set and none into getBindings, because the
    // object is built through the no-argument constructor and only its fields are injected.
    injectMembersBindings.add(context);
    injectMembersBindings.add(eventBus);
    injectMembersBindings.add(androidLocationManager);
    injectMembersBindings.add(gpsStatusManager);
    injectMembersBindings.add(permissionsManager);
    injectMembersBindings.add(powerManager);
    injectMembersBindings.add(featureChecker);
    injectMembersBindings.add(analyticsManager);
    injectMembersBindings.add(ntpSystemTime);
    injectMembersBindings.add(recordTimer);
    injectMembersBindings.add(androidSensorManager);
    injectMembersBindings.add(mockLocationClientProvider);
    injectMembersBindings.add(androidLocationClientProvider);
    injectMembersBindings.add(systemFeatures);
  }

  @Override
  public LocationManager get() {
    // The no-argument constructor leaves every injected field null until injectMembers assigns it,
    // so returning before that call would hand out an object without its dependencies.
    LocationManager result = new LocationManager();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(LocationManager object) {
    // Fields are assigned in the same order the bindings were requested, and each get() reads the
    // binding's value at the moment of injection.
    object.context = context.get();
    object.eventBus = eventBus.get();
    object.androidLocationManager = androidLocationManager.get();
    object.gpsStatusManager = gpsStatusManager.get();
    object.permissionsManager = permissionsManager.get();
    object.powerManager = powerManager.get();
    object.featureChecker = featureChecker.get();
    object.analyticsManager = analyticsManager.get();
    object.ntpSystemTime = ntpSystemTime.get();
    object.recordTimer = recordTimer.get();
    object.androidSensorManager = androidSensorManager.get();
    // This field receives the Provider object itself, not a client; a client is only obtained when
    // LocationManager later calls get on it.
    object.mockLocationClientProvider = mockLocationClientProvider.get();
    object.androidLocationClientProvider = androidLocationClientProvider.get();
    object.systemFeatures = systemFeatures.get();
  }

}
