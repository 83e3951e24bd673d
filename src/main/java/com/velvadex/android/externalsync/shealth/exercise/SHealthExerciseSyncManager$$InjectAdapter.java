package com.velvadex.android.externalsync.shealth.exercise;

import com.ua.zenvenix.premium.user.UserManager;
import com.ua.zenvenix.workout.WorkoutManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding representing an object's relationship to the members that are injectable from it.
 */
public final class SHealthExerciseSyncManager$$InjectAdapter extends Binding<SHealthExerciseSyncManager> {
  private Binding<SHealthExerciseService> sHealthExerciseService;
  private Binding<WorkoutManager> workoutManager;
  private Binding<UserManager> userManager;

  public SHealthExerciseSyncManager$$InjectAdapter() {
    // Same argument layout: provide key, members key, singleton flag from @Singleton, and the
    // requiring class.
    super("com.velvadex.android.externalsync.shealth.exercise.SHealthExerciseSyncManager", "members/com.velvadex.android.externalsync.shealth.exercise.SHealthExerciseSyncManager", true, SHealthExerciseSyncManager.class);
  }

  /**
   * Used internally by ObjectGraph to link this binding to its dependencies.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // Because the service binding is a singleton, this manager shares one service instance with
    // every other user of it.
    sHealthExerciseService = (Binding<SHealthExerciseService>) linker.requestBinding("com.velvadex.android.externalsync.shealth.exercise.SHealthExerciseService", SHealthExerciseSyncManager.class, getClass().getClassLoader());
    workoutManager = (Binding<WorkoutManager>) linker.requestBinding("com.ua.zenvenix.workout.WorkoutManager", SHealthExerciseSyncManager.class, getClass().getClassLoader());
    userManager = (Binding<UserManager>) linker.requestBinding("com.ua.zenvenix.premium.user.UserManager", SHealthExerciseSyncManager.class, getClass().getClassLoader());
  }

  /**
   * Used internally by ObjectGraph to link this binding to its dependencies.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Only members injection is needed, since the constructor takes no arguments.
    injectMembersBindings.add(sHealthExerciseService);
    injectMembersBindings.add(workoutManager);
    injectMembersBindings.add(userManager);
  }

  /**
   * Creates an instance and sets its injectable properties.
   * @return an instance that has had its properties set
   */
  @Override
  public SHealthExerciseSyncManager get() {
    SHealthExerciseSyncManager result = new SHealthExerciseSyncManager();
    // Fields stay null until injectMembers runs after construction.
    injectMembers(result);
    return result;
  }

  /**
   * Sets a supplied instance's properties, additionally injecting any properties that themselves
   * have the @Inject annotation.
   * @param object an partially-initialized instance that requires property injection.
   */
  @Override
  public void injectMembers(SHealthExerciseSyncManager object) {
    object.sHealthExerciseService = sHealthExerciseService.get();
    object.workoutManager = workoutManager.get();
    object.userManager = userManager.get();
  }

}
