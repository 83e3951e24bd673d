/*
 * Dagger members-injection binding for the abstract BleSensor, which has no get method and so
 * creates no instances. attach looks up bindings by key string for the application Context,
 * SystemSettings, RecordTimer and HwSensor's members. getDependencies reports all four as
 * members-injection dependencies. injectMembers fills BleSensor's own fields and then injects the
 * superclass's fields.
 */
package com.velvadex.android.sensor.btle;

import android.content.Context;

import com.velvadex.android.common.RecordTimer;
import com.velvadex.android.common.SystemSettings;
import com.velvadex.android.sensor.HwSensor;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding for {@link BleSensor}'s members.
 *
 */
public final class BleSensor$$InjectAdapter extends Binding<BleSensor> {
  private Binding<Context> context;
  private Binding<RecordTimer> recordTimer;
  private Binding<SystemSettings> systemSettings;
  private Binding<HwSensor> supertype;

  public BleSensor$$InjectAdapter() {
    // The provide key is null and only the members key is given, so this binding can inject into
    // an existing instance but is never used to supply one.
    super(null, "members/com.velvadex.android.sensor.btle.BleSensor", false, BleSensor.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // The key carries the ForApplication qualifier, so it matches only a Context bound with that
    // annotation, not any unqualified Context.
    context = (Binding<Context>) linker.requestBinding("@com.velvadex.android.config.qualifier.ForApplication()/android.content.Context", BleSensor.class, getClass().getClassLoader());
    systemSettings = (Binding<SystemSettings>) linker.requestBinding("com.velvadex.android.common.SystemSettings", BleSensor.class, getClass().getClassLoader());
    recordTimer = (Binding<RecordTimer>) linker.requestBinding("com.velvadex.android.common.RecordTimer", BleSensor.class, getClass().getClassLoader());
    // The "members/" prefix requests HwSensor's members-injection binding, so fields declared in
    // the superclass are also filled.
    supertype = (Binding<HwSensor>) linker.requestBinding("members/com.velvadex.android.sensor.HwSensor", BleSensor.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally obtain dependencies for types annotated with
   * {@literal @}{@link javax.inject.Inject}.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(context);
    injectMembersBindings.add(systemSettings);
    injectMembersBindings.add(recordTimer);
    injectMembersBindings.add(supertype);
  }

  /**
   * Used internally to inject dependencies into members annotated
   * with {@literal @}{@link javax.inject.Inject}.
   */
  @Override
  public void injectMembers(BleSensor object) {
    // Fields are assigned directly, which works because they have package access and this adapter
    // is in the same package.
    object.context = context.get();
    object.systemSettings = systemSettings.get();
    object.recordTimer = recordTimer.get();
    // The superclass's fields are injected after this class's own fields.
    supertype.injectMembers(object);
  }

}
