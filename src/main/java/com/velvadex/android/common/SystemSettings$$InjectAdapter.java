/*
 * Supplies SystemSettings to the Dagger 1 graph by field injection. attach resolves the
 * NotificationManager binding by its plain class-name key, and get constructs the object with its
 * no-argument constructor before injectMembers sets the field. Until attach has run the binding
 * field is null, so get or injectMembers would fail.
 */
package com.velvadex.android.common;

import android.app.NotificationManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@link Binding} for class {@code SystemSettings}.
 */
public final class SystemSettings$$InjectAdapter extends Binding<SystemSettings> {

  private Binding<NotificationManager> androidNotificationManager;

  public SystemSettings$$InjectAdapter() {
    super("com.velvadex.android.common.SystemSettings",
        "members/com.velvadex.android.common.SystemSettings", false, SystemSettings.class);
  }

  @Override public void attach(Linker linker) {
    androidNotificationManager = (Binding<NotificationManager>) linker.requestBinding("android.app.NotificationManager", SystemSettings.class, getClass().getClassLoader());
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Listed as a members-injection dependency rather than a get dependency, because the value
    // goes into a field, not a constructor argument.
    injectMembersBindings.add(androidNotificationManager);
  }

  @Override public SystemSettings get() {
    SystemSettings result = new SystemSettings();
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(SystemSettings object) {
    object.androidNotificationManager = androidNotificationManager.get();
  }

}
