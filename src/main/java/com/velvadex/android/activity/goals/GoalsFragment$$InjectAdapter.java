/*
 * Supplies GoalsFragment instances with their seven dependencies through Dagger's Binding API,
 * then passes the same object to BaseFragment's members binding. attach looks up each binding by
 * key from the Linker, and getDependencies reports all of them, supertype included, as
 * members-injection dependencies so the graph links BaseFragment's needs too. get() creates a
 * fragment with the no-argument constructor and injects it before returning. injectMembers sets
 * the fields GoalsFragment declares and then hands the object to the supertype binding. Unlike the
 * adapter's binding, this one has a provide key, so the graph can create the fragment as well as
 * inject an existing one.
 */
package com.velvadex.android.activity.goals;

import com.velvadex.android.ads.PublisherAdController;
import com.velvadex.android.checker.FeatureChecker;
import com.velvadex.android.common.UaExceptionHandler;
import com.velvadex.android.config.BaseFragment;
import com.velvadex.android.premium.PremiumManager;
import com.ua.zenvenix.internal.usergoal.UserGoalManager;
import com.ua.zenvenix.premium.user.UserManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class GoalsFragment$$InjectAdapter extends Binding<GoalsFragment> {
  private Binding<UserGoalManager> userGoalManager;
  private Binding<UserManager> userManager;
  private Binding<GoalHelper> goalHelper;
  private Binding<UaExceptionHandler> exceptionHandler;
  private Binding<PublisherAdController> publisherAdController;
  private Binding<PremiumManager> premiumManager;
  private Binding<FeatureChecker> featureChecker;
  private Binding<BaseFragment> supertype;

  public GoalsFragment$$InjectAdapter() {
    // The first argument is the provide key that makes get() usable; false marks the binding as
    // not a singleton, so each get() builds a new fragment.
    super("com.velvadex.android.activity.goals.GoalsFragment", "members/com.velvadex.android.activity.goals.GoalsFragment", false, com.velvadex.android.activity.goals.GoalsFragment.class);
  }

  @Override
  public void attach(Linker linker) {
    userGoalManager = (Binding<UserGoalManager>) linker.requestBinding("com.ua.zenvenix.internal.usergoal.UserGoalManager", GoalsFragment.class, getClass().getClassLoader());
    userManager = (Binding<UserManager>) linker.requestBinding("com.ua.zenvenix.premium.user.UserManager", GoalsFragment.class, getClass().getClassLoader());
    goalHelper = (Binding<GoalHelper>) linker.requestBinding("com.velvadex.android.activity.goals.GoalHelper", GoalsFragment.class, getClass().getClassLoader());
    exceptionHandler = (Binding<UaExceptionHandler>) linker.requestBinding("com.velvadex.android.common.UaExceptionHandler", GoalsFragment.class, getClass().getClassLoader());
    publisherAdController = (Binding<PublisherAdController>) linker.requestBinding("com.velvadex.android.ads.PublisherAdController", GoalsFragment.class, getClass().getClassLoader());
    premiumManager = (Binding<PremiumManager>) linker.requestBinding("com.velvadex.android.premium.PremiumManager", GoalsFragment.class, getClass().getClassLoader());
    featureChecker = (Binding<FeatureChecker>) linker.requestBinding("com.velvadex.android.checker.FeatureChecker", GoalsFragment.class, getClass().getClassLoader());
    // The "members/" key requests only BaseFragment's field injection, not a way to construct one.
    supertype = (Binding<BaseFragment>) linker.requestBinding("members/com.velvadex.android.config.BaseFragment", GoalsFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(userGoalManager);
    injectMembersBindings.add(userManager);
    injectMembersBindings.add(goalHelper);
    injectMembersBindings.add(exceptionHandler);
    injectMembersBindings.add(publisherAdController);
    injectMembersBindings.add(premiumManager);
    injectMembersBindings.add(featureChecker);
    injectMembersBindings.add(supertype);
  }

  @Override
  public com.velvadex.android.activity.goals.GoalsFragment get() {
    // The fragment is fully injected before it is returned, so no caller sees its @Inject fields
    // unset.
    com.velvadex.android.activity.goals.GoalsFragment result = new com.velvadex.android.activity.goals.GoalsFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(com.velvadex.android.activity.goals.GoalsFragment object) {
    object.userGoalManager = userGoalManager.get();
    object.userManager = userManager.get();
    object.goalHelper = goalHelper.get();
    object.exceptionHandler = exceptionHandler.get();
    object.publisherAdController = publisherAdController.get();
    object.premiumManager = premiumManager.get();
    object.featureChecker = featureChecker.get();
    // Runs after the subclass fields are set; BaseFragment's own injected fields are filled by its
    // binding, not here.
    supertype.injectMembers(object);
  }
}
