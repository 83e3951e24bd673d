/*
 * Wires a GoalsAdapter's four @Inject fields through the dagger.internal Binding API. attach looks
 * up one binding per dependency from the Linker by its key string. getDependencies reports all
 * four as members-injection dependencies. injectMembers then copies each binding's value into the
 * adapter's package-visible fields, so attach must have run first or those bindings are still
 * null.
 */
package com.velvadex.android.activity.goals;

import com.velvadex.android.ads.PublisherAdController;
import com.velvadex.android.premium.PremiumManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class GoalsAdapter$$InjectAdapter extends Binding<GoalsAdapter> {
  private Binding<Provider<GoalItem>> goalItemProvider;
  private Binding<PublisherAdController> publisherAdController;
  private Binding<PremiumManager> premiumManager;
  private Binding<GoalHelper> goalHelper;

  public GoalsAdapter$$InjectAdapter() {
    // The null provide key and false singleton flag make this binding inject existing adapters
    // only; it offers no get(), which fits GoalsAdapter having just a constructor that needs a
    // listener.
    super(null, "members/com.velvadex.android.activity.goals.GoalsAdapter", false, com.velvadex.android.activity.goals.GoalsAdapter.class);
  }

  @Override
  public void attach(Linker linker) {
    // The key asks for Provider<GoalItem>, not GoalItem, so the adapter can request an item for
    // each goal later in addAll.
    goalItemProvider = (Binding<Provider<GoalItem>>) linker.requestBinding("javax.inject.Provider<com.velvadex.android.activity.goals.GoalItem>", GoalsAdapter.class, getClass().getClassLoader());
    publisherAdController = (Binding<PublisherAdController>) linker.requestBinding("com.velvadex.android.ads.PublisherAdController", GoalsAdapter.class, getClass().getClassLoader());
    premiumManager = (Binding<PremiumManager>) linker.requestBinding("com.velvadex.android.premium.PremiumManager", GoalsAdapter.class, getClass().getClassLoader());
    goalHelper = (Binding<GoalHelper>) linker.requestBinding("com.velvadex.android.activity.goals.GoalHelper", GoalsAdapter.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(goalItemProvider);
    injectMembersBindings.add(publisherAdController);
    injectMembersBindings.add(premiumManager);
    injectMembersBindings.add(goalHelper);
  }

  @Override
  public void injectMembers(GoalsAdapter object) {
    object.goalItemProvider = goalItemProvider.get();
    object.publisherAdController = publisherAdController.get();
    object.premiumManager = premiumManager.get();
    object.goalHelper = goalHelper.get();
  }
}
