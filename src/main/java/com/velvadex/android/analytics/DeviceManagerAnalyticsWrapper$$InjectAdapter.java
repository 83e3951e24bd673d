/*
 * Dagger binding that builds DeviceManagerAnalyticsWrapper with its no-argument constructor and
 * then sets its analyticsManager field. attach() must run first to look up the AnalyticsManager
 * binding, which getDependencies reports as a member-injection dependency; get() and
 * injectMembers() both read it.
 */
package com.velvadex.android.analytics;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * This is a Dagger Adapter for {@link DeviceManagerAnalyticsWrapper}.
 */
public final class DeviceManagerAnalyticsWrapper$$InjectAdapter extends Binding<DeviceManagerAnalyticsWrapper> {
  private Binding<AnalyticsManager> analyticsManager;

  public DeviceManagerAnalyticsWrapper$$InjectAdapter() {
    // The true flag makes this a singleton binding, matching the class's @Singleton annotation.
    super("com.velvadex.android.analytics.DeviceManagerAnalyticsWrapper", "members/com.velvadex.android.analytics.DeviceManagerAnalyticsWrapper", true, DeviceManagerAnalyticsWrapper.class);
  }

  @Override
  public void attach(Linker linker) {
    analyticsManager = (Binding<AnalyticsManager>)linker.requestBinding("com.velvadex.android.analytics.AnalyticsManager", DeviceManagerAnalyticsWrapper.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(analyticsManager);
  }

  @Override
  public DeviceManagerAnalyticsWrapper get() {
    DeviceManagerAnalyticsWrapper result = new DeviceManagerAnalyticsWrapper();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(DeviceManagerAnalyticsWrapper object) {
    object.analyticsManager = analyticsManager.get();
  }

}
