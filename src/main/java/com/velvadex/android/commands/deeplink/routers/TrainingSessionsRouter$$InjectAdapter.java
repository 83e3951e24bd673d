/*
 * Supplies TrainingSessionsRouter instances for the Dagger object graph. The router has no
 * injected fields of its own, so attach requests only the DeepLinkRouter members binding, and
 * getDependencies reports that single dependency. injectMembers just forwards to it. get builds a
 * new router with the no-arg constructor and runs injectMembers on it, so inherited fields are
 * filled before the router is returned.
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
public final class TrainingSessionsRouter$$InjectAdapter extends Binding<TrainingSessionsRouter> {
  private Binding<DeepLinkRouter> supertype;

  public TrainingSessionsRouter$$InjectAdapter() {
    super("com.velvadex.android.commands.deeplink.routers.TrainingSessionsRouter", "members/com.velvadex.android.commands.deeplink.routers.TrainingSessionsRouter", false, TrainingSessionsRouter.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    supertype = (Binding<DeepLinkRouter>) linker.requestBinding("members/com.velvadex.android.commands.deeplink.DeepLinkRouter", TrainingSessionsRouter.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(supertype);
  }

  @Override
  public TrainingSessionsRouter get() {
    TrainingSessionsRouter result = new TrainingSessionsRouter();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(TrainingSessionsRouter object) {
    supertype.injectMembers(object);
  }

}
