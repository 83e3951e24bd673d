/*
 * Dagger binding that creates ForgotPasswordFragment and fills its injected field. attach() must
 * run before get() or injectMembers(), because it resolves the Provider<PasswordResetProcess>
 * binding and the BaseFragment members binding that those calls use. getDependencies reports both
 * as member-injection dependencies. get() uses the no-argument constructor and then injectMembers,
 * which sets passwordResetProcessProvider and hands the superclass's fields to the supertype
 * binding.
 */
package com.velvadex.android.activity.login;

import com.velvadex.android.auth.PasswordResetProcess;
import com.velvadex.android.config.BaseFragment;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding for {@code com.velvadex.android.activity.login.ForgotPasswordFragment}s
 * constructor and members.
 */
public final class ForgotPasswordFragment$$InjectAdapter extends Binding<ForgotPasswordFragment> {
  private Binding<Provider<PasswordResetProcess>> passwordResetProcessProvider;
  private Binding<BaseFragment> supertype;

  public ForgotPasswordFragment$$InjectAdapter() {
    // The two keys are the provided type and its "members/" form, and false marks this binding as
    // not a singleton.
    super("com.velvadex.android.activity.login.ForgotPasswordFragment", "members/com.velvadex.android.activity.login.ForgotPasswordFragment", false, ForgotPasswordFragment.class);
  }

  @Override
  public void attach(Linker linker) {
    passwordResetProcessProvider = (Binding<Provider<PasswordResetProcess>>)linker.requestBinding("javax.inject.Provider<com.velvadex.android.auth.PasswordResetProcess>", ForgotPasswordFragment.class, getClass().getClassLoader());
    // The supertype is requested with its own flags, so linking still works when BaseFragment has
    // no injections of its own.
    supertype = (Binding<BaseFragment>)linker.requestBinding("members/com.velvadex.android.config.BaseFragment", ForgotPasswordFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(passwordResetProcessProvider);
    injectMembersBindings.add(supertype);
  }

  @Override
  public ForgotPasswordFragment get() {
    ForgotPasswordFragment result = new ForgotPasswordFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(ForgotPasswordFragment object) {
    // The field receives the Provider itself, not a PasswordResetProcess, so the fragment obtains
    // the process only when it calls get().
    object.passwordResetProcessProvider = passwordResetProcessProvider.get();
    supertype.injectMembers(object);
  }

}
