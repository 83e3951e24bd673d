/*
 * Dagger members-injection binding for AntSensor. attach resolves the application Context, the
 * HwSensorController and the HwSensor members binding through the Linker, and getDependencies
 * reports all three. injectMembers writes the two fields and then passes the object on to the
 * supertype binding. Because it has no provide key, this binding only fills in objects that
 * something else has built, such as the AntSensorBikeCadence binding.
 */
package com.velvadex.android.sensor.ant;

import android.content.Context;

import com.velvadex.android.sensor.HwSensor;
import com.velvadex.android.sensor.HwSensorController;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding for AntSensor
 */
public final class AntSensor$$InjectAdapter extends Binding<AntSensor> {
  private Binding<Context> context;
  private Binding<HwSensorController> hwSensorController;
  private Binding<HwSensor> supertype;

  public AntSensor$$InjectAdapter() {
    // The null provide key means this binding cannot construct an AntSensor itself.
    super(null, "members/com.velvadex.android.sensor.ant.AntSensor", NOT_SINGLETON, AntSensor.class);
  }

  @Override public void attach(Linker linker) {
    // The key carries the ForApplication qualifier, so the Context injected is the one bound under
    // that qualifier.
    context = (Binding<Context>) linker.requestBinding("@com.velvadex.android.config.qualifier.ForApplication()/android.content.Context", AntSensor.class, getClass().getClassLoader());
    hwSensorController = (Binding<HwSensorController>) linker.requestBinding("com.velvadex.android.sensor.HwSensorController", AntSensor.class, getClass().getClassLoader());
    supertype = (Binding<HwSensor>) linker.requestBinding("members/com.velvadex.android.sensor.HwSensor", AntSensor.class, getClass().getClassLoader(), false, true);
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(context);
    injectMembersBindings.add(hwSensorController);
    injectMembersBindings.add(supertype);
  }

  @Override public void injectMembers(AntSensor object) {
    object.context = context.get();
    object.hwSensorController = hwSensorController.get();
    supertype.injectMembers(object);
  }
}
