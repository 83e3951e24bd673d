/*
 * Dagger members-injection binding for the abstract HwSensor; it only fills the four @Inject
 * fields of an existing instance. attach must run first to resolve each field's binding through
 * the Linker. getDependencies then reports those bindings as members-injection dependencies.
 * injectMembers copies each binding's current value into the object.
 */
package com.velvadex.android.sensor;

import android.content.Context;

import com.velvadex.android.dal.workouts.WorkoutManager;
import com.ua.zenvenix.premium.user.UserManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A Binding&lt;HwSensor> implementation which injects the fields of
 * HwSensor annotated with &#064;javax.inject.Inject.
 */
public final class HwSensor$$InjectAdapter extends Binding<HwSensor> {
  private Binding<Context> context;
  private Binding<WorkoutManager> workoutManager;
  private Binding<HwSensorManager> mHwSensorManager;
  private Binding<UserManager> userManager;

  /**
   * Creates a new binding to HwSensor members.
   */
  public HwSensor$$InjectAdapter() {
    // The null provide key means HwSensor itself cannot be requested as a dependency; it can only
    // be injected into through the members key.
    super(null, "members/com.velvadex.android.sensor.HwSensor", false, HwSensor.class);
  }

  /**
   * Links hwSensor binding with its dependencies.
   */
  @Override
  public void attach(Linker linker) {
    // The key includes the ForApplication qualifier, so only a Context bound with that qualifier
    // satisfies it.
    context = (Binding<Context>)linker.requestBinding("@com.velvadex.android.config.qualifier.ForApplication()/android.content.Context", HwSensor.class, getClass().getClassLoader());
    workoutManager = (Binding<WorkoutManager>)linker.requestBinding("com.velvadex.android.dal.workouts.WorkoutManager", HwSensor.class, getClass().getClassLoader());
    mHwSensorManager = (Binding<HwSensorManager>)linker.requestBinding("com.velvadex.android.sensor.HwSensorManager", HwSensor.class, getClass().getClassLoader());
    userManager = (Binding<UserManager>)linker.requestBinding("com.ua.zenvenix.premium.user.UserManager", HwSensor.class, getClass().getClassLoader());
  }

  /**
   * Add hwSensor binding's dependencies to the given set.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Goes into injectMembersBindings rather than getBindings, since none of these are constructor
    // arguments.
    injectMembersBindings.add(context);
    injectMembersBindings.add(workoutManager);
    injectMembersBindings.add(mHwSensorManager);
    injectMembersBindings.add(userManager);
  }

  /**
   * Injects any member fields annotated with &#064;javax.inject.Inject.
   */
  @Override
  public void injectMembers(HwSensor object) {
    // Assigns package-private fields directly, so the adapter must stay in HwSensor's package. It
    // relies on attach having set every binding.
    object.context = context.get();
    object.workoutManager = workoutManager.get();
    object.mHwSensorManager = mHwSensorManager.get();
    object.userManager = userManager.get();
  }

}
