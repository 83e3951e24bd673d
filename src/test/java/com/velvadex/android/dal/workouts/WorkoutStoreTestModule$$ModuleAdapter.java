package com.velvadex.android.dal.workouts;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;

/**
 * The Dagger 1 module adapter for WorkoutStoreTestModule, in the style of the code generator's
 * output: it only registers the injectable types.
 */
public final class WorkoutStoreTestModule$$ModuleAdapter extends ModuleAdapter<WorkoutStoreTestModule> {
  private static final String[] INJECTS = { "members/com.velvadex.android.dal.workouts.WorkoutManager", "members/com.velvadex.android.dal.workouts.WorkoutDatabase" };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public WorkoutStoreTestModule$$ModuleAdapter() {
    super(WorkoutStoreTestModule.class, INJECTS, STATIC_INJECTIONS, false /*overrides*/, INCLUDES, /*complete*/ false, /*library*/ true);
  }

  @Override public void getBindings(BindingsGroup map, WorkoutStoreTestModule module) {
  }

  @Override public WorkoutStoreTestModule newModule() {
    return new WorkoutStoreTestModule();
  }
}
