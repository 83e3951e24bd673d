/*
 * Supplies SystemFeatures to the Dagger 1 object graph. attach looks up both dependencies by key,
 * and getDependencies reports them as members-injection dependencies. get builds an instance with
 * the no-argument constructor and then fills its fields through injectMembers. attach must run
 * before get or injectMembers, because the binding fields stay null until then.
 */
package com.velvadex.android.common;

import android.content.Context;
import android.hardware.SensorManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@link Binding} for class {@code SystemFeatures}.
 */
public final class SystemFeatures$$InjectAdapter extends Binding<SystemFeatures> {

  private Binding<Context> context;
  private Binding<SensorManager> androidSensorManager;

  public SystemFeatures$$InjectAdapter() {
    // The second key is the members-injection key. false is the singleton flag, so this binding
    // does not cache what get builds and each call constructs a new SystemFeatures.
    super("com.velvadex.android.common.SystemFeatures",
        "members/com.velvadex.android.common.SystemFeatures", false, SystemFeatures.class);
  }

  @Override public void attach(Linker linker) {
    // The key prefix selects the Context qualified with ForApplication rather than an unqualified
    // Context.
    context = (Binding<Context>) linker.requestBinding("@com.velvadex.android.config.qualifier.ForApplication()/android.content.Context", SystemFeatures.class, getClass().getClassLoader());
    androidSensorManager = (Binding<SensorManager>) linker.requestBinding("android.hardware.SensorManager", SystemFeatures.class, getClass().getClassLoader());
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(context);
    injectMembersBindings.add(androidSensorManager);
  }

  @Override public SystemFeatures get() {
    SystemFeatures result = new SystemFeatures();
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(SystemFeatures object) {
    object.context = context.get();
    object.androidSensorManager = androidSensorManager.get();
  }

}
