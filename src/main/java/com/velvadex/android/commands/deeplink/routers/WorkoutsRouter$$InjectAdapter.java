/*
 * Builds WorkoutsRouter instances for the Dagger object graph. attach requests the workout manager
 * binding and the DeepLinkRouter members binding. get constructs the router with its no-arg
 * constructor and calls injectMembers, which sets workoutManager and then delegates to the
 * supertype.
 */
package com.velvadex.android.commands.deeplink.routers;

import com.velvadex.android.commands.deeplink.DeepLinkRouter;
import com.ua.zenvenix.workout.WorkoutManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding representing an injection site.
 * This class has been automatically generated using Dagger.
 */
public final class WorkoutsRouter$$InjectAdapter extends Binding<WorkoutsRouter> {
  private Binding<WorkoutManager> workoutManager;
  private Binding<DeepLinkRouter> supertype;

  public WorkoutsRouter$$InjectAdapter() {
    // Unlike the other router adapters, this one passes true as the singleton flag, matching
    // @Singleton on WorkoutsRouter, so the graph keeps one shared instance.
    super("com.velvadex.android.commands.deeplink.routers.WorkoutsRouter", "members/com.velvadex.android.commands.deeplink.routers.WorkoutsRouter", true, WorkoutsRouter.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    workoutManager = (Binding<WorkoutManager>) linker.requestBinding("com.ua.zenvenix.workout.WorkoutManager", WorkoutsRouter.class, getClass().getClassLoader());
    supertype = (Binding<DeepLinkRouter>) linker.requestBinding("members/com.velvadex.android.commands.deeplink.DeepLinkRouter", WorkoutsRouter.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(workoutManager);
    injectMembersBindings.add(supertype);
  }

  @Override
  public WorkoutsRouter get() {
    WorkoutsRouter result = new WorkoutsRouter();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(WorkoutsRouter object) {
    // workoutManager must be set here, before the router's fetch task calls it.
    object.workoutManager = workoutManager.get();
    supertype.injectMembers(object);
  }

}
