/*
 * Supplies ZendeskMenuFragment to a Dagger 1 object graph. attach looks up bindings for the user
 * manager, the activity-qualified context and the BaseFragment members. getDependencies reports
 * all three as member dependencies. injectMembers fills the two fields, then lets the superclass
 * binding inject the inherited members.
 */
package com.velvadex.android.support;

import android.content.Context;

import com.velvadex.android.config.BaseFragment;
import com.ua.zenvenix.premium.user.UserManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class ZendeskMenuFragment$$InjectAdapter extends Binding<ZendeskMenuFragment> {
  private Binding<UserManager> userManager;
  private Binding<Context> appContext;
  private Binding<BaseFragment> supertype;

  public ZendeskMenuFragment$$InjectAdapter() {
    // Takes a provide key and a members key; the false flag marks the binding as not a singleton,
    // so get builds a new fragment on each call.
    super("com.velvadex.android.support.ZendeskMenuFragment", "members/com.velvadex.android.support.ZendeskMenuFragment", false, ZendeskMenuFragment.class);
  }

  @Override public void attach(Linker linker) {
    userManager = (Binding<UserManager>) linker.requestBinding("com.ua.zenvenix.premium.user.UserManager", ZendeskMenuFragment.class, getClass().getClassLoader());
    // The key carries the ForActivity qualifier, so this context comes from the activity-scoped
    // binding, not the plain Context one.
    appContext = (Binding<Context>) linker.requestBinding("@com.velvadex.android.config.qualifier.ForActivity()/android.content.Context", ZendeskMenuFragment.class, getClass().getClassLoader());
    // Requests only the superclass's members-injection binding.
    supertype = (Binding<BaseFragment>) linker.requestBinding("members/com.velvadex.android.config.BaseFragment", ZendeskMenuFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(userManager);
    injectMembersBindings.add(appContext);
    injectMembersBindings.add(supertype);
  }

  @Override public ZendeskMenuFragment get() {
    ZendeskMenuFragment result = new ZendeskMenuFragment();
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(ZendeskMenuFragment object) {
    // The subclass fields are set first, then BaseFragment's fields through the supertype binding.
    object.userManager = userManager.get();
    object.appContext = appContext.get();
    supertype.injectMembers(object);
  }

}
