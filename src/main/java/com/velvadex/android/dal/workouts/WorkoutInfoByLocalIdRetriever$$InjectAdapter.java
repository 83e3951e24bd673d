package com.velvadex.android.dal.workouts;

import com.velvadex.android.dal.Retriever;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code dagger.internal.Binding<WorkoutInfoByLocalIdRetriever>} implementation which satisfies
 * Dagger's infrastructure requirements including:
 * <ul>
 * <li>Using the no-arguments constructor of WorkoutInfoByLocalIdRetriever.
 * <li>Injecting the fields of WorkoutInfoByLocalIdRetriever.class, and its superclass.
 * </ul>
 * <p>
 * Note that this implementation does not support method injection.
 */
public final class WorkoutInfoByLocalIdRetriever$$InjectAdapter extends Binding<WorkoutInfoByLocalIdRetriever> {
  private Binding<WorkoutDatabase> workoutDatabase;
  private Binding<Retriever> supertype;

  public WorkoutInfoByLocalIdRetriever$$InjectAdapter() {
    // false marks this binding as not singleton, so every get() builds a new retriever.
    super("com.velvadex.android.dal.workouts.WorkoutInfoByLocalIdRetriever", "members/com.velvadex.android.dal.workouts.WorkoutInfoByLocalIdRetriever", false, WorkoutInfoByLocalIdRetriever.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    workoutDatabase = (Binding<WorkoutDatabase>) linker.requestBinding("com.velvadex.android.dal.workouts.WorkoutDatabase", WorkoutInfoByLocalIdRetriever.class, getClass().getClassLoader());
    // Members binding for Retriever, so superclass fields are injected too; the trailing flags do
    // not require Retriever to have any @Inject fields.
    supertype = (Binding<Retriever>) linker.requestBinding("members/com.velvadex.android.dal.Retriever", WorkoutInfoByLocalIdRetriever.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally obtain dependency information, such as for cyclical
   * graph detection.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both are field-injection dependencies; getBindings stays empty because the constructor takes
    // no arguments.
    injectMembersBindings.add(workoutDatabase);
    injectMembersBindings.add(supertype);
  }

  /**
   * Returns the fully provisioned instance.
   */
  @Override
  public WorkoutInfoByLocalIdRetriever get() {
    WorkoutInfoByLocalIdRetriever result = new WorkoutInfoByLocalIdRetriever();
    injectMembers(result);
    return result;
  }

  /**
   * Injects any {@code @Inject} annotated fields in the given instance.
   */
  @Override
  public void injectMembers(WorkoutInfoByLocalIdRetriever object) {
    // This class's own field is set first, then the superclass fields through the supertype
    // binding.
    object.workoutDatabase = workoutDatabase.get();
    supertype.injectMembers(object);
  }

}
