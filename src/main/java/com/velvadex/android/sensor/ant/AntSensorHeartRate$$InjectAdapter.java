package com.velvadex.android.sensor.ant;

import com.velvadex.android.common.RecordTimer;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding for {@link AntSensorHeartRate}'s members.
 *
 */
public final class AntSensorHeartRate$$InjectAdapter extends Binding<AntSensorHeartRate> {
  /**
   * Binding keys are class-name strings, so renaming or moving this class or RecordTimer means
   * updating them here.
   */
  private Binding<RecordTimer> recordTimer;
  private Binding<AntSensor> supertype;

  public AntSensorHeartRate$$InjectAdapter() {
    // The first key provides whole instances, which works because the constructor is @Inject. The
    // "members/" key injects into existing objects. false marks the binding as not a singleton.
    super("com.velvadex.android.sensor.ant.AntSensorHeartRate", "members/com.velvadex.android.sensor.ant.AntSensorHeartRate", false, AntSensorHeartRate.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    recordTimer = (Binding<RecordTimer>) linker.requestBinding("com.velvadex.android.common.RecordTimer", AntSensorHeartRate.class, getClass().getClassLoader());
    // Resolves the binding that fills the fields inherited from AntSensor.
    supertype = (Binding<AntSensor>) linker.requestBinding("members/com.velvadex.android.sensor.ant.AntSensor", AntSensorHeartRate.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally obtain dependencies for types annotated with
   * {@literal @}{@link javax.inject.Inject}.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(recordTimer);
    injectMembersBindings.add(supertype);
  }

  /**
   * Used internally to create instances of {@link AntSensorHeartRate} as
   * directed by the Dagger framework.
   */
  @Override
  public AntSensorHeartRate get() {
    AntSensorHeartRate result = new AntSensorHeartRate();
    // Members are injected straight after construction, so recordTimer is set before init() or any
    // heart-rate callback uses it.
    injectMembers(result);
    return result;
  }

  /**
   * Used internally to inject dependencies into members annotated
   * with {@literal @}{@link javax.inject.Inject}.
   */
  @Override
  public void injectMembers(AntSensorHeartRate object) {
    object.recordTimer = recordTimer.get();
    // This class's own field is set before the inherited ones.
    supertype.injectMembers(object);
  }

}
