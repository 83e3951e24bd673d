package com.velvadex.android.externalsync.shealth.exercise;

import android.content.Context;

import com.velvadex.android.externalsync.mapper.ActivityMapper;
import com.velvadex.android.externalsync.shealth.SHealthConnectManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding representing an object's relationship to the members that are injectable from it.
 */
public final class SHealthExerciseService$$InjectAdapter extends Binding<SHealthExerciseService> {
  private Binding<SHealthConnectManager> sHealthManager;
  private Binding<ActivityMapper> activityMapper;
  private Binding<Context> appContext;

  public SHealthExerciseService$$InjectAdapter() {
    // Arguments are the provide key, the members-injection key, the singleton flag matching
    // @Singleton, and the requiring class.
    super("com.velvadex.android.externalsync.shealth.exercise.SHealthExerciseService", "members/com.velvadex.android.externalsync.shealth.exercise.SHealthExerciseService", true, SHealthExerciseService.class);
  }

  /**
   * Used internally by ObjectGraph to link this binding to its dependencies.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // Key strings must match the field types exactly. The context key includes the ForApplication
    // qualifier, so an unqualified Context binding does not satisfy it.
    sHealthManager = (Binding<SHealthConnectManager>) linker.requestBinding("com.velvadex.android.externalsync.shealth.SHealthConnectManager", SHealthExerciseService.class, getClass().getClassLoader());
    activityMapper = (Binding<ActivityMapper>) linker.requestBinding("com.velvadex.android.externalsync.mapper.ActivityMapper", SHealthExerciseService.class, getClass().getClassLoader());
    appContext = (Binding<Context>) linker.requestBinding("@com.velvadex.android.config.qualifier.ForApplication()/android.content.Context", SHealthExerciseService.class, getClass().getClassLoader());
  }

  /**
   * Used internally by ObjectGraph to link this binding to its dependencies.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All three dependencies are member injections, because the constructor takes no arguments.
    injectMembersBindings.add(sHealthManager);
    injectMembersBindings.add(activityMapper);
    injectMembersBindings.add(appContext);
  }

  /**
   * Creates an instance and sets its injectable properties.
   * @return an instance that has had its properties set
   */
  @Override
  public SHealthExerciseService get() {
    SHealthExerciseService result = new SHealthExerciseService();
    // Fields are set only after the constructor returns, so they are still null inside the
    // constructor.
    injectMembers(result);
    return result;
  }

  /**
   * Sets a supplied instance's properties, additionally injecting any properties that themselves
   * have the @Inject annotation.
   * @param object an partially-initialized instance that requires property injection.
   */
  @Override
  public void injectMembers(SHealthExerciseService object) {
    object.sHealthManager = sHealthManager.get();
    object.activityMapper = activityMapper.get();
    object.appContext = appContext.get();
  }

}
