/*
 * Dagger binding that creates a PendingWorkouts fragment and fills its injected fields. attach
 * looks up bindings for the three injected fields and for the members of the BaseFragment
 * superclass. getDependencies reports those bindings to the graph. get builds the fragment and
 * then calls injectMembers, which sets this class's fields before handing the object to the
 * superclass binding. attach must run first, because every binding field stays null until it does.
 */
package com.velvadex.android.activity;

import com.velvadex.android.activity.format.DateDurationDistanceSpeedFormat;
import com.velvadex.android.config.BaseFragment;
import com.velvadex.android.dal.workouts.pending.PendingWorkoutManager;
import com.velvadex.android.dal.workouts.pending.WorkoutConverter;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Injects PendingWorkouts
 *
 */
public final class PendingWorkouts$$InjectAdapter extends Binding<PendingWorkouts> {
  private Binding<PendingWorkoutManager> pendingWorkoutManager;
  private Binding<WorkoutConverter> workoutConverter;
  private Binding<DateDurationDistanceSpeedFormat> dateDurationDistanceSpeedFormat;
  private Binding<BaseFragment> supertype;

  public PendingWorkouts$$InjectAdapter() {
    // The non-null first key lets PendingWorkouts be requested as a dependency and built by get,
    // as well as field-injected through the "members/" key; false marks it as not a singleton.
    super("com.velvadex.android.activity.PendingWorkouts", "members/com.velvadex.android.activity.PendingWorkouts", false, PendingWorkouts.class);
  }

  @Override
  public void attach(Linker linker) {
    pendingWorkoutManager = (Binding<PendingWorkoutManager>) linker.requestBinding("com.velvadex.android.dal.workouts.pending.PendingWorkoutManager", PendingWorkouts.class, getClass().getClassLoader());
    workoutConverter = (Binding<WorkoutConverter>) linker.requestBinding("com.velvadex.android.dal.workouts.pending.WorkoutConverter", PendingWorkouts.class, getClass().getClassLoader());
    dateDurationDistanceSpeedFormat = (Binding<DateDurationDistanceSpeedFormat>) linker.requestBinding("com.velvadex.android.activity.format.DateDurationDistanceSpeedFormat", PendingWorkouts.class, getClass().getClassLoader());
    // The "members/" key asks only for the superclass's field injection, and the false flag
    // accepts a superclass with no injected fields.
    supertype = (Binding<BaseFragment>) linker.requestBinding("members/com.velvadex.android.config.BaseFragment", PendingWorkouts.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All four bindings go in the members set and none in getBindings, because PendingWorkouts is
    // built with its no-argument constructor and needs nothing for construction.
    injectMembersBindings.add(pendingWorkoutManager);
    injectMembersBindings.add(workoutConverter);
    injectMembersBindings.add(dateDurationDistanceSpeedFormat);
    injectMembersBindings.add(supertype);
  }

  @Override
  public PendingWorkouts get() {
    PendingWorkouts result = new PendingWorkouts();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(PendingWorkouts object) {
    object.pendingWorkoutManager = pendingWorkoutManager.get();
    object.workoutConverter = workoutConverter.get();
    object.dateDurationDistanceSpeedFormat = dateDurationDistanceSpeedFormat.get();
    // The superclass is injected last, after this class's own fields are set.
    supertype.injectMembers(object);
  }

}
