/*
 * Builds and injects CourseGraphFragment for Dagger. attach looks up the bindings, and get creates
 * a fragment and fills its fields.
 */
package com.velvadex.android.graphs.line;

import com.velvadex.android.config.BaseFragment;
import com.ua.zenvenix.premium.user.UserManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Injects CourseGraphFragment, and provides it (course summaries are handed a new one).
 */
public final class CourseGraphFragment$$InjectAdapter extends Binding<CourseGraphFragment> {
  /**
   * These stay null until attach runs, so get and injectMembers must only be called after linking.
   */
  private Binding<UserManager> userManager;
  private Binding<BaseFragment> supertype;

  public CourseGraphFragment$$InjectAdapter() {
    // Unlike a members-only adapter, the first key here is the class itself, so Dagger can also
    // hand out new instances through get.
    super("com.velvadex.android.graphs.line.CourseGraphFragment", "members/com.velvadex.android.graphs.line.CourseGraphFragment", false, CourseGraphFragment.class);
  }

  @Override
  public void attach(Linker linker) {
    userManager = (Binding<UserManager>) linker.requestBinding("com.ua.zenvenix.premium.user.UserManager", CourseGraphFragment.class, getClass().getClassLoader());
    supertype = (Binding<BaseFragment>) linker.requestBinding("members/com.velvadex.android.config.BaseFragment", CourseGraphFragment.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Only members bindings are listed, because the no-argument constructor needs nothing injected.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(userManager);
    injectMembersBindings.add(supertype);
  }

  @Override
  public CourseGraphFragment get() {
    CourseGraphFragment result = new CourseGraphFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(CourseGraphFragment object) {
    // The fragment's own field is set first, then the BaseFragment bindings fill the inherited
    // fields.
    object.userManager = userManager.get();
    supertype.injectMembers(object);
  }

}
