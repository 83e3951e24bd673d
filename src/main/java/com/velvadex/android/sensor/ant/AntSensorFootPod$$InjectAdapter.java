package com.velvadex.android.sensor.ant;

import com.velvadex.android.common.RecordTimer;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding for {@link AntSensorFootPod}'s members.
 */
public final class AntSensorFootPod$$InjectAdapter extends Binding<AntSensorFootPod> {
  private Binding<RecordTimer> recordTimer;
  private Binding<AntSensor> supertype;

  public AntSensorFootPod$$InjectAdapter() {
    super("com.velvadex.android.sensor.ant.AntSensorFootPod", "members/com.velvadex.android.sensor.ant.AntSensorFootPod", NOT_SINGLETON, AntSensorFootPod.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    recordTimer = (Binding<RecordTimer>) linker.requestBinding("com.velvadex.android.common.RecordTimer", AntSensorFootPod.class, getClass().getClassLoader());
    supertype = (Binding<AntSensor>) linker.requestBinding("members/com.velvadex.android.sensor.ant.AntSensor", AntSensorFootPod.class, getClass().getClassLoader(), false, true);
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
   * AntSensorFootPod}.
   */
  @Override
  public AntSensorFootPod get() {
    AntSensorFootPod result = new AntSensorFootPod();
    injectMembers(result);
    return result;
  }

  /**
   * Injects members of {@code object}. Dependencies are required.
   */
  @Override
  public void injectMembers(AntSensorFootPod object) {
    object.recordTimer = recordTimer.get();
    supertype.injectMembers(object);
  }
}
