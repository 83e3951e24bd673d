/*
 * Fills the injected fields of a SplitsGraphFragment that was built elsewhere. It cannot create
 * one, because its provide key is null. attach looks up the four bindings, and injectMembers sets
 * the three fragment fields before handing the object on to the BaseFragment bindings.
 */
package com.velvadex.android.graphs.splits;

import com.velvadex.android.config.BaseFragment;
import com.velvadex.android.dal.workouts.pending.ActivityTypeManagerHelper;
import com.ua.zenvenix.premium.user.UserManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Injects SplitsGraphFragment's fields (the workout screen creates it with new).
 */
public final class SplitsGraphFragment$$InjectAdapter extends Binding<SplitsGraphFragment> {
  /**
   * A binding to a Provider rather than to SplitsGraphData itself, so the fragment can call get
   * for a new data object on each buildSplits call.
   */
  private Binding<Provider<SplitsGraphData>> splitsGraphDataProvider;
  private Binding<UserManager> userManager;
  private Binding<ActivityTypeManagerHelper> activityTypeManagerHelper;
  private Binding<BaseFragment> supertype;

  public SplitsGraphFragment$$InjectAdapter() {
    // The null provide key means Dagger only injects this class and never constructs it.
    super(null, "members/com.velvadex.android.graphs.splits.SplitsGraphFragment", false, SplitsGraphFragment.class);
  }

  @Override
  public void attach(Linker linker) {
    splitsGraphDataProvider = (Binding<Provider<SplitsGraphData>>) linker.requestBinding("javax.inject.Provider<com.velvadex.android.graphs.splits.SplitsGraphData>", SplitsGraphFragment.class, getClass().getClassLoader());
    userManager = (Binding<UserManager>) linker.requestBinding("com.ua.zenvenix.premium.user.UserManager", SplitsGraphFragment.class, getClass().getClassLoader());
    activityTypeManagerHelper = (Binding<ActivityTypeManagerHelper>) linker.requestBinding("com.velvadex.android.dal.workouts.pending.ActivityTypeManagerHelper", SplitsGraphFragment.class, getClass().getClassLoader());
    // The "members/" key fills BaseFragment's own injected fields of the same object.
    supertype = (Binding<BaseFragment>) linker.requestBinding("members/com.velvadex.android.config.BaseFragment", SplitsGraphFragment.class, getClass().getClassLoader(), false, true);
  }

  /**
   * No get bindings are listed because nothing is injected through a constructor.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(splitsGraphDataProvider);
    injectMembersBindings.add(userManager);
    injectMembersBindings.add(activityTypeManagerHelper);
    injectMembersBindings.add(supertype);
  }

  @Override
  public void injectMembers(SplitsGraphFragment object) {
    // Each field is fetched from a binding that attach set, so calling this before attach fails on
    // a null binding.
    object.splitsGraphDataProvider = splitsGraphDataProvider.get();
    object.userManager = userManager.get();
    object.activityTypeManagerHelper = activityTypeManagerHelper.get();
    // Runs after the subclass fields are set, so the inherited fields are filled last.
    supertype.injectMembers(object);
  }

}
