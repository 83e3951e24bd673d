package com.velvadex.android.dal.workouts;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code dagger.internal.Binding<RemoveUserWorkoutsFromPhone>} implementation which satisfies
 * Dagger's infrastructure requirements including:
 * <ul>
 * <li>Using the no-arguments constructor for the static inner class.
 * <li>Injecting the fields of RemoveUserWorkoutsFromPhone.class.
 * </ul>
 * <p>
 * Note that this implementation does not support method injection.
 */
public final class WorkoutManager$RemoveUserWorkoutsFromPhone$$InjectAdapter extends Binding<WorkoutManager.RemoveUserWorkoutsFromPhone> {
  private Binding<WorkoutDatabase> workoutDatabase;

  public WorkoutManager$RemoveUserWorkoutsFromPhone$$InjectAdapter() {
    // false marks this binding as not singleton, so each get() yields a new task, as AsyncTask's
    // run-once rule needs for repeated deletions.
    super("com.velvadex.android.dal.workouts.WorkoutManager$RemoveUserWorkoutsFromPhone", "members/com.velvadex.android.dal.workouts.WorkoutManager$RemoveUserWorkoutsFromPhone", false, WorkoutManager.RemoveUserWorkoutsFromPhone.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // No supertype binding is requested, so only this class's own fields are injected.
    workoutDatabase = (Binding<WorkoutDatabase>) linker.requestBinding("com.velvadex.android.dal.workouts.WorkoutDatabase", WorkoutManager.RemoveUserWorkoutsFromPhone.class, getClass().getClassLoader());
  }

  /**
   * Used internally obtain dependency information, such as for cyclical
   * graph detection.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(workoutDatabase);
  }

  /**
   * Returns the fully provisioned instance.
   */
  @Override
  public WorkoutManager.RemoveUserWorkoutsFromPhone get() {
    WorkoutManager.RemoveUserWorkoutsFromPhone result = new WorkoutManager.RemoveUserWorkoutsFromPhone();
    injectMembers(result);
    return result;
  }

  /**
   * Injects any {@code @Inject} annotated fields in the given instance.
   */
  @Override
  public void injectMembers(WorkoutManager.RemoveUserWorkoutsFromPhone object) {
    // This must be set before the task executes, because doInBackground dereferences
    // workoutDatabase.
    object.workoutDatabase = workoutDatabase.get();
  }

}
