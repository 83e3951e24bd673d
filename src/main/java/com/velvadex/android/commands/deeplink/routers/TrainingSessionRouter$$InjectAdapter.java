/*
 * Builds and member-injects TrainingSessionRouter instances for the Dagger object graph. attach
 * looks up bindings for the training plan manager, the session manager and the DeepLinkRouter
 * members. get creates a router with the no-arg constructor and passes it to injectMembers.
 * injectMembers sets both fields and then lets the supertype binding inject the rest.
 */
package com.velvadex.android.commands.deeplink.routers;

import com.velvadex.android.commands.deeplink.DeepLinkRouter;
import com.velvadex.android.trainingplan.TrainingPlanManager;
import com.ua.zenvenix.internal.trainingplan.session.TrainingPlanSessionManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding representing an injection site.
 * This class has been automatically generated using Dagger.
 */
public final class TrainingSessionRouter$$InjectAdapter extends Binding<TrainingSessionRouter> {
  private Binding<TrainingPlanManager> trainingPlanManager;
  private Binding<TrainingPlanSessionManager> tpSessionManager;
  private Binding<DeepLinkRouter> supertype;

  public TrainingSessionRouter$$InjectAdapter() {
    // This adapter has a provide key as well as a members key, so the graph can hand out
    // TrainingSessionRouter objects directly, not only inject existing ones.
    super("com.velvadex.android.commands.deeplink.routers.TrainingSessionRouter", "members/com.velvadex.android.commands.deeplink.routers.TrainingSessionRouter", false, TrainingSessionRouter.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    trainingPlanManager = (Binding<TrainingPlanManager>) linker.requestBinding("com.velvadex.android.trainingplan.TrainingPlanManager", TrainingSessionRouter.class, getClass().getClassLoader());
    tpSessionManager = (Binding<TrainingPlanSessionManager>) linker.requestBinding("com.ua.zenvenix.internal.trainingplan.session.TrainingPlanSessionManager", TrainingSessionRouter.class, getClass().getClassLoader());
    supertype = (Binding<DeepLinkRouter>) linker.requestBinding("members/com.velvadex.android.commands.deeplink.DeepLinkRouter", TrainingSessionRouter.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(trainingPlanManager);
    injectMembersBindings.add(tpSessionManager);
    injectMembersBindings.add(supertype);
  }

  @Override
  public TrainingSessionRouter get() {
    // Each call creates a new router, because the singleton flag passed to the superclass
    // constructor is false.
    TrainingSessionRouter result = new TrainingSessionRouter();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(TrainingSessionRouter object) {
    object.trainingPlanManager = trainingPlanManager.get();
    object.tpSessionManager = tpSessionManager.get();
    // The supertype runs last, after both router-specific fields are set.
    supertype.injectMembers(object);
  }

}
