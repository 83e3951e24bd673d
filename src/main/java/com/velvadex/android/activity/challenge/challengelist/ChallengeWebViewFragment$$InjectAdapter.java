/*
 * Builds ChallengeWebViewFragment instances and fills their injected fields for dagger. attach
 * must run first to resolve the two bindings by key, one for CustomAuthenticationManager and one
 * for the members of WebViewFragment. get and injectMembers rely on those bindings and would fail
 * if attach had not run.
 */
package com.velvadex.android.activity.challenge.challengelist;

import com.velvadex.android.activity.WebViewFragment;
import com.velvadex.android.auth.CustomAuthenticationManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * This code is generated using dagger's code generator.
 */
public final class ChallengeWebViewFragment$$InjectAdapter extends Binding<ChallengeWebViewFragment> {
  private Binding<CustomAuthenticationManager> authManager;
  private Binding<WebViewFragment> supertype;

  public ChallengeWebViewFragment$$InjectAdapter() {
    super("com.velvadex.android.activity.challenge.challengelist.ChallengeWebViewFragment", "members/com.velvadex.android.activity.challenge.challengelist.ChallengeWebViewFragment", false, ChallengeWebViewFragment.class);
  }

  @Override
  public void attach(Linker linker) {
    authManager = (Binding<CustomAuthenticationManager>) linker.requestBinding("com.velvadex.android.auth.CustomAuthenticationManager", ChallengeWebViewFragment.class, getClass().getClassLoader());
    supertype = (Binding<WebViewFragment>) linker.requestBinding("members/com.velvadex.android.activity.WebViewFragment", ChallengeWebViewFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both bindings are member-injection dependencies, because the fragment is built with its
    // no-argument constructor, not through constructor parameters.
    injectMembersBindings.add(authManager);
    injectMembersBindings.add(supertype);
  }

  @Override
  public ChallengeWebViewFragment get() {
    ChallengeWebViewFragment result = new ChallengeWebViewFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(ChallengeWebViewFragment object) {
    // The fragment's own field is set first, then the superclass bindings inject the fields
    // WebViewFragment declares.
    object.authManager = authManager.get();
    supertype.injectMembers(object);
  }

}
