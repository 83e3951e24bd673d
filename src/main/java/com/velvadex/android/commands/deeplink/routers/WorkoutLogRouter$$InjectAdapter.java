/*
 * Supplies WorkoutLogRouter instances for the Dagger object graph. The router has no injected
 * fields of its own, so the adapter holds just the DeepLinkRouter members binding: attach requests
 * it, getDependencies reports it, and injectMembers delegates to it. get creates a new router on
 * each call and injects it before handing it out.
 */
package com.velvadex.android.commands.deeplink.routers;

import com.velvadex.android.commands.deeplink.DeepLinkRouter;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding representing an injection site.
 * This class has been automatically generated using Dagger.
 */
public final class WorkoutLogRouter$$InjectAdapter extends Binding<WorkoutLogRouter> {
  private Binding<DeepLinkRouter> supertype;

  public WorkoutLogRouter$$InjectAdapter() {
    super("com.velvadex.android.commands.deeplink.routers.WorkoutLogRouter", "members/com.velvadex.android.commands.deeplink.routers.WorkoutLogRouter", false, WorkoutLogRouter.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    supertype = (Binding<DeepLinkRouter>) linker.requestBinding("members/com.velvadex.android.commands.deeplink.DeepLinkRouter", WorkoutLogRouter.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(supertype);
  }

  @Override
  public WorkoutLogRouter get() {
    WorkoutLogRouter result = new WorkoutLogRouter();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(WorkoutLogRouter object) {
    supertype.injectMembers(object);
  }

}
