/*
 * Supplies WorkoutCommentsRouter instances for the Dagger object graph. The router declares no
 * injected fields, so its only dependency is the DeepLinkRouter members binding, which attach
 * requests and injectMembers forwards to. get constructs a new router on each call, since the
 * singleton flag passed to the superclass is false, and injects it before returning it.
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
public final class WorkoutCommentsRouter$$InjectAdapter extends Binding<WorkoutCommentsRouter> {
  private Binding<DeepLinkRouter> supertype;

  public WorkoutCommentsRouter$$InjectAdapter() {
    super("com.velvadex.android.commands.deeplink.routers.WorkoutCommentsRouter", "members/com.velvadex.android.commands.deeplink.routers.WorkoutCommentsRouter", false, WorkoutCommentsRouter.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    supertype = (Binding<DeepLinkRouter>) linker.requestBinding("members/com.velvadex.android.commands.deeplink.DeepLinkRouter", WorkoutCommentsRouter.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(supertype);
  }

  @Override
  public WorkoutCommentsRouter get() {
    WorkoutCommentsRouter result = new WorkoutCommentsRouter();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(WorkoutCommentsRouter object) {
    supertype.injectMembers(object);
  }

}
