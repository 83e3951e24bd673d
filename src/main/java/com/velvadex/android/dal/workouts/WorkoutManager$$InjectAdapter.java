/*
 * Builds WorkoutManager instances and fills their fields for the Dagger object graph. The linker
 * first calls attach, which requests one binding for each injected field by its string key.
 * getDependencies reports those bindings so the graph can be checked. get then constructs a
 * WorkoutManager and passes it to injectMembers, which copies each binding's value into the
 * matching field. attach must run before get or injectMembers, because until then every binding
 * field is null.
 */
package com.velvadex.android.dal.workouts;

import android.content.Context;

import com.velvadex.android.dal.workouts.timeseries.AddTimeSeriesListTask;
import com.velvadex.android.dal.workouts.timeseries.AddTimeSeriesTask;
import com.velvadex.android.dal.workouts.timeseries.RecordTimeSeriesRetriever;
import com.velvadex.android.dal.workouts.timeseries.TimeSeriesRetriever;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code dagger.internal.Binding<WorkoutManager>} implementation which satisfies
 * Dagger's infrastructure requirements including:
 * <ul>
 * <li>Using the no-arguments constructor of WorkoutManager.
 * <li>Injecting the fields of WorkoutManager.class.
 * </ul>
 * <p>
 * Note that this implementation does not support method injection.
 */
public final class WorkoutManager$$InjectAdapter extends Binding<WorkoutManager> {
  /**
   * Each field holds the binding for one injected field of WorkoutManager; attach sets it and
   * injectMembers reads it.
   */
  private Binding<Context> context;
  /**
   * These six bindings yield Provider objects rather than the objects themselves, so
   * WorkoutManager can request an instance each time it needs one.
   */
  private Binding<Provider<WorkoutInfoByLocalIdRetriever>> workoutInfoByLocalIdRetrieverProvider;
  private Binding<Provider<RecordTimeSeriesRetriever>> recordTimeSeriesRetrieverProvider;
  private Binding<Provider<WorkoutManager.RemoveUserWorkoutsFromPhone>> removeUserWorkoutsFromPhoneProvider;
  private Binding<Provider<TimeSeriesRetriever>> timeSeriesRetrieverProvider;
  private Binding<Provider<AddTimeSeriesTask>> addTimeSeriesProvider;
  private Binding<Provider<AddTimeSeriesListTask>> addTimeSeriesListProvider;

  public WorkoutManager$$InjectAdapter() {
    // The two keys name the type for provision and for member injection. The true flag marks the
    // binding as a singleton, matching @Singleton on WorkoutManager.
    super("com.velvadex.android.dal.workouts.WorkoutManager", "members/com.velvadex.android.dal.workouts.WorkoutManager", true, WorkoutManager.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // The key carries the ForApplication qualifier, so only a Context bound with that qualifier
    // satisfies it.
    context = (Binding<Context>) linker.requestBinding("@com.velvadex.android.config.qualifier.ForApplication()/android.content.Context", WorkoutManager.class, getClass().getClassLoader());
    // A key of the form javax.inject.Provider<T> resolves through the binding for T; a nested
    // class appears under its dollar-sign binary name.
    workoutInfoByLocalIdRetrieverProvider = (Binding<Provider<WorkoutInfoByLocalIdRetriever>>) linker.requestBinding("javax.inject.Provider<com.velvadex.android.dal.workouts.WorkoutInfoByLocalIdRetriever>", WorkoutManager.class, getClass().getClassLoader());
    recordTimeSeriesRetrieverProvider = (Binding<Provider<RecordTimeSeriesRetriever>>) linker.requestBinding("javax.inject.Provider<com.velvadex.android.dal.workouts.timeseries.RecordTimeSeriesRetriever>", WorkoutManager.class, getClass().getClassLoader());
    removeUserWorkoutsFromPhoneProvider = (Binding<Provider<WorkoutManager.RemoveUserWorkoutsFromPhone>>) linker.requestBinding("javax.inject.Provider<com.velvadex.android.dal.workouts.WorkoutManager$RemoveUserWorkoutsFromPhone>", WorkoutManager.class, getClass().getClassLoader());
    timeSeriesRetrieverProvider = (Binding<Provider<TimeSeriesRetriever>>) linker.requestBinding("javax.inject.Provider<com.velvadex.android.dal.workouts.timeseries.TimeSeriesRetriever>", WorkoutManager.class, getClass().getClassLoader());
    addTimeSeriesProvider = (Binding<Provider<AddTimeSeriesTask>>) linker.requestBinding("javax.inject.Provider<com.velvadex.android.dal.workouts.timeseries.AddTimeSeriesTask>", WorkoutManager.class, getClass().getClassLoader());
    addTimeSeriesListProvider = (Binding<Provider<AddTimeSeriesListTask>>) linker.requestBinding("javax.inject.Provider<com.velvadex.android.dal.workouts.timeseries.AddTimeSeriesListTask>", WorkoutManager.class, getClass().getClassLoader());
  }

  /**
   * Used internally obtain dependency information, such as for cyclical
   * graph detection.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All seven go into the members-injection set because every dependency reaches WorkoutManager
    // through a field. The other set stays empty since the constructor takes no arguments.
    injectMembersBindings.add(context);
    injectMembersBindings.add(workoutInfoByLocalIdRetrieverProvider);
    injectMembersBindings.add(recordTimeSeriesRetrieverProvider);
    injectMembersBindings.add(removeUserWorkoutsFromPhoneProvider);
    injectMembersBindings.add(timeSeriesRetrieverProvider);
    injectMembersBindings.add(addTimeSeriesProvider);
    injectMembersBindings.add(addTimeSeriesListProvider);
  }

  /**
   * Returns the fully provisioned instance.
   */
  @Override
  public WorkoutManager get() {
    // This class shares WorkoutManager's package, so it can call the protected constructor.
    WorkoutManager result = new WorkoutManager();
    injectMembers(result);
    return result;
  }

  /**
   * Injects any {@code @Inject} annotated fields in the given instance.
   */
  @Override
  public void injectMembers(WorkoutManager object) {
    // The fields are package-private, so they are assigned directly. Each Provider binding hands
    // over a Provider, and the instance it wraps is built only when WorkoutManager later calls get
    // on it.
    object.context = context.get();
    object.workoutInfoByLocalIdRetrieverProvider = workoutInfoByLocalIdRetrieverProvider.get();
    object.recordTimeSeriesRetrieverProvider = recordTimeSeriesRetrieverProvider.get();
    object.removeUserWorkoutsFromPhoneProvider = removeUserWorkoutsFromPhoneProvider.get();
    object.timeSeriesRetrieverProvider = timeSeriesRetrieverProvider.get();
    object.addTimeSeriesProvider = addTimeSeriesProvider.get();
    object.addTimeSeriesListProvider = addTimeSeriesListProvider.get();
  }

}
