/*
 * Creates and injects AntSensorBikePower objects through Dagger's binding graph. attach resolves
 * the RecordTimer binding and the AntSensor members binding, getDependencies reports both as
 * member-injection needs, and get or injectMembers fill a sensor from them. attach must run first,
 * because both methods read the two binding fields.
 */
package com.velvadex.android.sensor.ant;

import com.velvadex.android.common.RecordTimer;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding is a collection of callbacks for a graph of objects. The
 * Binding is responsible for injecting dependencies into the fields and
 * methods of a class.
 */
public final class AntSensorBikePower$$InjectAdapter extends Binding<AntSensorBikePower> {
  private Binding<RecordTimer> recordTimer;
  private Binding<AntSensor> supertype;

  public AntSensorBikePower$$InjectAdapter() {
    // A provide key and a members key are registered for the sensor class, and false marks the
    // binding as not a singleton, so each get builds a new sensor.
    super("com.velvadex.android.sensor.ant.AntSensorBikePower", "members/com.velvadex.android.sensor.ant.AntSensorBikePower", false, AntSensorBikePower.class);
  }

  @Override
  public void attach(Linker linker) {
    recordTimer = (Binding<RecordTimer>) linker.requestBinding("com.velvadex.android.common.RecordTimer", AntSensorBikePower.class, getClass().getClassLoader());
    supertype = (Binding<AntSensor>) linker.requestBinding("members/com.velvadex.android.sensor.ant.AntSensor", AntSensorBikePower.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(recordTimer);
    injectMembersBindings.add(supertype);
  }

  @Override
  public AntSensorBikePower get() {
    AntSensorBikePower result = new AntSensorBikePower();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(AntSensorBikePower object) {
    // The subclass field is set first, then the AntSensor binding fills the inherited fields.
    object.recordTimer = recordTimer.get();
    supertype.injectMembers(object);
  }
}
