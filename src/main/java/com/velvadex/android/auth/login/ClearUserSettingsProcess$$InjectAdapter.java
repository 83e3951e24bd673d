/*
 * Dagger binding for ClearUserSettingsProcess. attach resolves the UserSettingsHelper binding by
 * key, getDependencies lists it for members injection, and get creates a new instance and injects
 * it. attach therefore has to complete before get or injectMembers is called, or the binding field
 * is still null.
 */
package com.velvadex.android.auth.login;

import com.velvadex.android.user.UserSettingsHelper;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

@SuppressWarnings("all")
public final class ClearUserSettingsProcess$$InjectAdapter extends Binding<ClearUserSettingsProcess> {

  private Binding<UserSettingsHelper> userSettingsHelper;

  public ClearUserSettingsProcess$$InjectAdapter() {
    // The binding is not a singleton, so every get call constructs a fresh object.
    super("com.velvadex.android.auth.login.ClearUserSettingsProcess", "members/com.velvadex.android.auth.login.ClearUserSettingsProcess", false, ClearUserSettingsProcess.class);
  }

  @Override
  public void attach(Linker linker) {
    userSettingsHelper = (Binding<UserSettingsHelper>) linker.requestBinding("com.velvadex.android.user.UserSettingsHelper", ClearUserSettingsProcess.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(userSettingsHelper);
  }

  @Override
  public ClearUserSettingsProcess get() {
    ClearUserSettingsProcess result = new ClearUserSettingsProcess();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(ClearUserSettingsProcess object) {
      object.userSettingsHelper = userSettingsHelper.get();
  }
}
