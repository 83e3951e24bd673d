/*
 * Supplies UserLogoutPreferencesManager to the Dagger 1 graph by field injection. attach resolves
 * the ForApplication-qualified Context, get creates the manager with its no-argument constructor,
 * and injectMembers sets its context field. attach must come first, because until then the binding
 * is null and get would throw.
 */
package com.velvadex.android.common;

import android.content.Context;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@link Binding} for class {@code UserLogoutPreferencesManager}.
 */
public final class UserLogoutPreferencesManager$$InjectAdapter extends Binding<UserLogoutPreferencesManager> {

  private Binding<Context> context;

  public UserLogoutPreferencesManager$$InjectAdapter() {
    // false is the singleton flag, and get constructs a new manager on every call. Each manager
    // lazily creates its own CountingCaloriesPreferences.
    super("com.velvadex.android.common.UserLogoutPreferencesManager",
        "members/com.velvadex.android.common.UserLogoutPreferencesManager", false, UserLogoutPreferencesManager.class);
  }

  @Override public void attach(Linker linker) {
    context = (Binding<Context>) linker.requestBinding("@com.velvadex.android.config.qualifier.ForApplication()/android.content.Context", UserLogoutPreferencesManager.class, getClass().getClassLoader());
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(context);
  }

  @Override public UserLogoutPreferencesManager get() {
    UserLogoutPreferencesManager result = new UserLogoutPreferencesManager();
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(UserLogoutPreferencesManager object) {
    object.context = context.get();
  }

}
