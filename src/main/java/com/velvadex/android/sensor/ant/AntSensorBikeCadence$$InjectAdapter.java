/*
 * Dagger binding that both builds and member-injects AntSensorBikeCadence. get creates the object
 * with its no-argument constructor. injectMembers then sets recordTimer and delegates to the
 * AntSensor members binding, which fills in the Context and the controller. The Binding fields are
 * null until attach sets them.
 */
package com.velvadex.android.sensor.ant;

import com.velvadex.android.common.RecordTimer;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding for AntSensorBikeCadence
 */
public final class AntSensorBikeCadence$$InjectAdapter extends Binding<AntSensorBikeCadence> {
  private Binding<RecordTimer> recordTimer;
  private Binding<AntSensor> supertype;

  public AntSensorBikeCadence$$InjectAdapter() {
    // Unlike the AntSensor binding, this one has a provide key as well as a members key, so an
    // AntSensorBikeCadence can be requested directly. NOT_SINGLETON means each request builds a
    // new instance.
    super("com.velvadex.android.sensor.ant.AntSensorBikeCadence", "members/com.velvadex.android.sensor.ant.AntSensorBikeCadence", NOT_SINGLETON, AntSensorBikeCadence.class);
  }

  @Override public void attach(Linker linker) {
    recordTimer = (Binding<RecordTimer>) linker.requestBinding("com.velvadex.android.common.RecordTimer", AntSensorBikeCadence.class, getClass().getClassLoader());
    supertype = (Binding<AntSensor>) linker.requestBinding("members/com.velvadex.android.sensor.ant.AntSensor", AntSensorBikeCadence.class, getClass().getClassLoader(), false, true);
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(recordTimer);
    injectMembersBindings.add(supertype);
  }

  @Override public AntSensorBikeCadence get() {
    AntSensorBikeCadence result = new AntSensorBikeCadence();
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(AntSensorBikeCadence object) {
    object.recordTimer = recordTimer.get();
    supertype.injectMembers(object);
  }
}
