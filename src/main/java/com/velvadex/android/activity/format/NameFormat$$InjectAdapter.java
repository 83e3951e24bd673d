/*
 * Dagger binding that builds NameFormat and runs BaseFormat's member injection on it. attach must
 * run first, so that the supertype binding is set before get or injectMembers is used.
 */
package com.velvadex.android.activity.format;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class NameFormat$$InjectAdapter extends Binding<NameFormat> {
  private Binding<BaseFormat> supertype;

  public NameFormat$$InjectAdapter() {
    super("com.velvadex.android.activity.format.NameFormat", "members/com.velvadex.android.activity.format.NameFormat", false, NameFormat.class);
  }
  @Override public void attach(Linker linker) {
    supertype = (Binding<BaseFormat>) linker.requestBinding("members/com.velvadex.android.activity.format.BaseFormat", NameFormat.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(supertype);
  }

  @Override
  public NameFormat get() {
    // The protected NameFormat constructor can be called here because this adapter is in the same
    // package.
    NameFormat result = new NameFormat();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(NameFormat object) {
    supertype.injectMembers(object);
  }
}
