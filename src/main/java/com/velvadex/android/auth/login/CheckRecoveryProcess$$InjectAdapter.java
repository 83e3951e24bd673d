/*
 * Dagger binding that builds CheckRecoveryProcess instances and fills their injected RecordManager
 * field. attach looks up the RecordManager binding by its key string, getDependencies reports it
 * as a members-injection dependency, and get constructs the object and then injects it, so attach
 * must run before get or injectMembers.
 */
package com.velvadex.android.auth.login;

import com.velvadex.android.record.RecordManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

@SuppressWarnings("all")
public final class CheckRecoveryProcess$$InjectAdapter extends Binding<CheckRecoveryProcess> {

  private Binding<RecordManager> recordManager;

  public CheckRecoveryProcess$$InjectAdapter() {
    // The false argument marks the binding as non-singleton, so each get returns a new instance.
    super("com.velvadex.android.auth.login.CheckRecoveryProcess", "members/com.velvadex.android.auth.login.CheckRecoveryProcess", false, CheckRecoveryProcess.class);
  }

  @Override
  public void attach(Linker linker) {
    recordManager = (Binding<RecordManager>) linker.requestBinding("com.velvadex.android.record.RecordManager", CheckRecoveryProcess.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(recordManager);
  }

  @Override
  public CheckRecoveryProcess get() {
    CheckRecoveryProcess result = new CheckRecoveryProcess();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(CheckRecoveryProcess object) {
      object.recordManager = recordManager.get();
  }
}
