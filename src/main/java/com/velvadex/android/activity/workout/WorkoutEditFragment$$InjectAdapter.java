/*
 * Performs Dagger 1 members injection for WorkoutEditFragment. attach asks the Linker for a
 * binding for each dependency by its key string. getDependencies reports them all as
 * members-injection dependencies. injectMembers copies each binding's instance into the fragment's
 * field and then hands the object to BaseFragment's binding. attach must run before injectMembers,
 * because the binding fields are null until then.
 */
package com.velvadex.android.activity.workout;

import com.ua.zenvenix.activitytype.ActivityTypeManager;
import com.ua.zenvenix.premium.user.UserManager;
import com.velvadex.android.activity.format.DistanceFormat;
import com.velvadex.android.activity.format.DurationFormat;
import com.velvadex.android.activity.format.WorkoutNameFormat;
import com.velvadex.android.config.BaseFragment;
import com.velvadex.android.dal.workouts.pending.ActivityTypeManagerHelper;
import com.velvadex.android.dal.workouts.pending.PendingWorkoutManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Injects WorkoutEditFragment's fields.
 */
public final class WorkoutEditFragment$$InjectAdapter extends Binding<WorkoutEditFragment> {
  /**
   * One binding per injected field of the fragment, plus the superclass binding; all are resolved
   * in attach.
   */
  private Binding<PendingWorkoutManager> pendingWorkoutManager;
  private Binding<ActivityTypeManager> activityTypeManager;
  private Binding<ActivityTypeManagerHelper> activityTypeManagerHelper;
  private Binding<UserManager> userManager;
  private Binding<DurationFormat> durationFormat;
  private Binding<DistanceFormat> distanceFormat;
  private Binding<WorkoutNameFormat> workoutNameFormat;
  private Binding<BaseFragment> supertype;

  public WorkoutEditFragment$$InjectAdapter() {
    // The null provide key means this binding only injects fields and provides no instances. The
    // members key names the class, false makes it non-singleton, and the class is passed as the
    // one requiring it.
    super(null, "members/com.velvadex.android.activity.workout.WorkoutEditFragment", false, WorkoutEditFragment.class);
  }

  @Override
  public void attach(Linker linker) {
    // Each key is the dependency's fully qualified type name. The fragment class is passed as the
    // requirer, and this adapter's class loader is used to look up the binding.
    pendingWorkoutManager = (Binding<PendingWorkoutManager>) linker.requestBinding("com.velvadex.android.dal.workouts.pending.PendingWorkoutManager", WorkoutEditFragment.class, getClass().getClassLoader());
    activityTypeManager = (Binding<ActivityTypeManager>) linker.requestBinding("com.ua.zenvenix.activitytype.ActivityTypeManager", WorkoutEditFragment.class, getClass().getClassLoader());
    activityTypeManagerHelper = (Binding<ActivityTypeManagerHelper>) linker.requestBinding("com.velvadex.android.dal.workouts.pending.ActivityTypeManagerHelper", WorkoutEditFragment.class, getClass().getClassLoader());
    userManager = (Binding<UserManager>) linker.requestBinding("com.ua.zenvenix.premium.user.UserManager", WorkoutEditFragment.class, getClass().getClassLoader());
    durationFormat = (Binding<DurationFormat>) linker.requestBinding("com.velvadex.android.activity.format.DurationFormat", WorkoutEditFragment.class, getClass().getClassLoader());
    distanceFormat = (Binding<DistanceFormat>) linker.requestBinding("com.velvadex.android.activity.format.DistanceFormat", WorkoutEditFragment.class, getClass().getClassLoader());
    workoutNameFormat = (Binding<WorkoutNameFormat>) linker.requestBinding("com.velvadex.android.activity.format.WorkoutNameFormat", WorkoutEditFragment.class, getClass().getClassLoader());
    // The "members/" key asks for BaseFragment's field injection rather than a provider. The
    // trailing flags let that superclass binding exist without injected fields of its own.
    supertype = (Binding<BaseFragment>) linker.requestBinding("members/com.velvadex.android.config.BaseFragment", WorkoutEditFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Every dependency goes into injectMembersBindings and none into getBindings, because they are
    // all assigned to fields rather than passed to a constructor.
    injectMembersBindings.add(pendingWorkoutManager);
    injectMembersBindings.add(activityTypeManager);
    injectMembersBindings.add(activityTypeManagerHelper);
    injectMembersBindings.add(userManager);
    injectMembersBindings.add(durationFormat);
    injectMembersBindings.add(distanceFormat);
    injectMembersBindings.add(workoutNameFormat);
    injectMembersBindings.add(supertype);
  }

  @Override
  public void injectMembers(WorkoutEditFragment object) {
    // Direct assignment needs these fields to be non-private and visible from this package.
    object.pendingWorkoutManager = pendingWorkoutManager.get();
    object.activityTypeManager = activityTypeManager.get();
    object.activityTypeManagerHelper = activityTypeManagerHelper.get();
    object.userManager = userManager.get();
    object.durationFormat = durationFormat.get();
    object.distanceFormat = distanceFormat.get();
    object.workoutNameFormat = workoutNameFormat.get();
    // Superclass fields are filled after this class's own fields.
    supertype.injectMembers(object);
  }
}
