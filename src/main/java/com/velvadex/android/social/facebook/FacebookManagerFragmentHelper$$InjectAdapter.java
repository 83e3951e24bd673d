/*
 * Dagger binding that creates FacebookManagerFragmentHelper objects and injects them. attach looks
 * up the binding for the wrapper and the members-injection binding of the BaseFragment superclass,
 * and getDependencies lists both as members-injection dependencies. get constructs with the
 * no-argument constructor, and injectMembers sets facebookSdkWrapper and then passes the same
 * object to the superclass binding, so inherited fields get filled too.
 */
package com.velvadex.android.social.facebook;

import com.velvadex.android.config.BaseFragment;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class FacebookManagerFragmentHelper$$InjectAdapter extends Binding<FacebookManagerFragmentHelper> {
  private Binding<FacebookSdkWrapper> facebookSdkWrapper;
  private Binding<BaseFragment> supertype;

  public FacebookManagerFragmentHelper$$InjectAdapter() {
    super("com.velvadex.android.social.facebook.FacebookManagerFragmentHelper", "members/com.velvadex.android.social.facebook.FacebookManagerFragmentHelper", false, FacebookManagerFragmentHelper.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    facebookSdkWrapper = (Binding<FacebookSdkWrapper>) linker.requestBinding("com.velvadex.android.social.facebook.FacebookSdkWrapper", FacebookManagerFragmentHelper.class, getClass().getClassLoader());
    // The "members/" key asks for BaseFragment's members injector rather than a provider of
    // BaseFragment.
    supertype = (Binding<BaseFragment>) linker.requestBinding("members/com.velvadex.android.config.BaseFragment", FacebookManagerFragmentHelper.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(facebookSdkWrapper);
    injectMembersBindings.add(supertype);
  }

  @Override
  public FacebookManagerFragmentHelper get() {
    FacebookManagerFragmentHelper result = new FacebookManagerFragmentHelper();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(FacebookManagerFragmentHelper object) {
    object.facebookSdkWrapper = facebookSdkWrapper.get();
    // Delegating to the superclass binding fills the fields BaseFragment declares, which this
    // adapter does not set itself.
    supertype.injectMembers(object);
  }
}
