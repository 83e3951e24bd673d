package com.velvadex.android.sensor.ant;

import com.velvadex.android.common.RecordTimer;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding for {@link AntSensorBikeSpeedCadence}'s members.
 */
public final class AntSensorBikeSpeedCadence$$InjectAdapter extends Binding<AntSensorBikeSpeedCadence> {
  private Binding<RecordTimer> recordTimer;
  private Binding<AntSensor> supertype;

  public AntSensorBikeSpeedCadence$$InjectAdapter() {
    // The first key provides the type and the second injects its members. NOT_SINGLETON means
    // every get() builds a new instance.
    super("com.velvadex.android.sensor.ant.AntSensorBikeSpeedCadence", "members/com.velvadex.android.sensor.ant.AntSensorBikeSpeedCadence", NOT_SINGLETON, AntSensorBikeSpeedCadence.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    recordTimer = (Binding<RecordTimer>) linker.requestBinding("com.velvadex.android.common.RecordTimer", AntSensorBikeSpeedCadence.class, getClass().getClassLoader());
    // This requests the members binding of AntSensor, so the base class's injected fields are
    // filled in as well.
    supertype = (Binding<AntSensor>) linker.requestBinding("members/com.velvadex.android.sensor.ant.AntSensor", AntSensorBikeSpeedCadence.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally to get dependencies of modules and the classes they
   * inject. Returns an unordered collection of dependencies.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(recordTimer);
    injectMembersBindings.add(supertype);
  }

  /**
   * Returns the fully injected instance of {@code
   * AntSensorBikeSpeedCadence}.
   */
  @Override
  public AntSensorBikeSpeedCadence get() {
    AntSensorBikeSpeedCadence result = new AntSensorBikeSpeedCadence();
    // Fields are injected only after construction, so recordTimer is still null inside the
    // constructor.
    injectMembers(result);
    return result;
  }

  /**
   * Injects members of {@code object}. Dependencies are required.
   */
  @Override
  public void injectMembers(AntSensorBikeSpeedCadence object) {
    object.recordTimer = recordTimer.get();
    // The subclass field is set first, then the base class members.
    supertype.injectMembers(object);
  }
}
